/*
 * Declares an empty type with no fields or methods.
 */
package com.solnenix.player.user;

public class User {
}
