/*
 * Wraps the synchronous HTTP calls of the purchase flow. getCfgInfo must run first, because it
 * fills the OrgConfigPath endpoint fields that every other method uses as its URL. Each other
 * method builds a parameter map and adds a sign, which LSign.getFileMD5 computes over a
 * fixed-order key=value string plus a fixed suffix. It then sends the request and treats JSON
 * status 1 as success. Every exception is caught and printed, so failures show up only as null, as
 * an array of nulls, or as the code 2.
 */
package com.solnenix.opalyer.business;

import android.text.TextUtils;

import com.solnenix.opalyer.network.data.DParamValue;
import com.solnenix.opalyer.network.data.UrlParam;
import com.solnenix.opalyer.network.orgokhttp.webfac.DefaultHttp;
import com.solnenix.opalyer.rbrs.utils.DeviceUtils;
import com.solnenix.opalyer.rbrs.utils.OrgConfigPath;
import com.solnenix.opalyer.rbrs.utils.TimeUtils;
import com.solnenix.opalyer.root.orglog.OLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import main.box.logical.LSign;

import org.json.JSONArray;
import org.json.JSONObject;

public class SplashModel {

    private String TAG = SplashModel.class.getSimpleName();

    /**
     * Fetches the config JSON from orgBaseUrl with an empty parameter map and copies its endpoint
     * paths into OrgConfigPath statics. It returns "OK" only if every key is present. A missing
     * key or a network failure returns null, but fields assigned before the failing key keep their
     * new values.
     */
    public String getCfgInfo(){
        String  rs=null;
        try {

            HashMap<String, String> param=new HashMap<>();
            rs= new DefaultHttp().createGet().url(OrgConfigPath.orgBaseUrl).setParam(param).getResultSynBeString();
            JSONObject js=new JSONObject(rs);
            OrgConfigPath.pathGenerate=js.getString("create_order");
            OrgConfigPath.pathGetCode=js.getString("get_code");
            OrgConfigPath.pathGetUserATs=js.getString("get_token_and_ts");
            OrgConfigPath.pathNotify=js.getString("android_huantv_callback");
            OrgConfigPath.pathQueryOrder=js.getString("get_goods_report");

            OLog.d("-------SplashModel----getCfgInfo","pathNotify  "+ OrgConfigPath.pathNotify  );
            OrgConfigPath.PayCallback=js.getString("android_google_callback");
            return "OK";

        }catch (Exception e){
            e.printStackTrace();
        }


        return null;

    }


    /**
     * Requests a code for uid on channel_id and returns data.code when status is 1, otherwise
     * null. The sign string lists the keys in alphabetical order. For example, uid 42, channel 5
     * and ts 123 sign "channel_id=5&game_id=1114865&time=123&uid=42" followed by the suffix.
     */
    public String getCode(String uid,String channel_id){
        // Seconds, not milliseconds. The same ts value goes into both the time parameter and the
        // sign string, so they always match.
        long ts = TimeUtils.getCurTimeMillis() / 1000;

        List<DParamValue> mList = new ArrayList<DParamValue>();
        mList.add(new DParamValue("alone", "android"));

        HashMap<String, String> param1=new HashMap<>();
        param1.put("uid", uid);
        param1.put("time", ts+"");
        param1.put("channel_id",channel_id);
        param1.put("game_id","1114865");
        String rs=null;
        //sign
        StringBuffer buff=new StringBuffer();
        buff.append("channel_id="+channel_id+"&game_id=1114865&time="+ts+"&uid="+uid);
        buff.append("SIGN_SALT_PLACEHOLDER");
        String sign= LSign.getFileMD5(buff.toString());
        // source, plat_name and paltform are added to the request but were not part of the signed
        // string.
        param1.put("source", "google_play");
        param1.put("plat_name", "google_play");
        param1.put("paltform", "2");
        try {
            param1.put("sign",sign);
            rs=new DefaultHttp().createPostEncrypt().url(OrgConfigPath.pathGetCode)
                    .setExpress(UrlParam.getHashValues(mList))
                    .setParam(param1)
                    .getResultSynBeString();


            OLog.i("------SplashModel--getCode---"," getCode "+rs);
            JSONObject js1=new JSONObject(rs);
            int status=js1.getInt("status");
            if(status==1){
                JSONObject js2=js1.getJSONObject("data");
                return js2.getString("code");
            }
        }catch (Exception e){
            e.printStackTrace();

        }


        return null;


    }

    /**
     * Fetches a token and its ts for channel_id and returns {token, ts} on status 1, otherwise
     * null. The pair matches the token and ts arguments that getGenerateOrder and sendServerNotify
     * expect. An empty list is still passed to setExpress.
     */
    public String[] getUserATs(String channel_id){
        long ts = TimeUtils.getCurTimeMillis() / 1000;

        List<DParamValue> mList = new ArrayList<DParamValue>();
        HashMap<String, String> param1=new HashMap<>();

        param1.put("channel_id", channel_id);
        param1.put("game_id","1114865");
        param1.put("time", ts+"");

        String rs=null;
        //sign
        StringBuffer buff=new StringBuffer();
        buff.append("channel_id="+channel_id+"&game_id=1114865&time="+ts);
        buff.append("SIGN_SALT_PLACEHOLDER");
        String sign= LSign.getFileMD5(buff.toString());
        param1.put("sign",sign);
        try {

            rs=new DefaultHttp().createGet().url(OrgConfigPath.pathGetUserATs)
                    .setExpress(UrlParam.getHashValues(mList))
                    .setParam(param1)
                    .getResultSynBeString();


            OLog.i("------SplashModel--getUserATs---"," getUserATs "+rs);
            JSONObject js1=new JSONObject(rs);
            int status=js1.getInt("status");
            if(status==1){
                JSONObject js2=js1.getJSONObject("data");
                return new String[]{js2.getString("token"), js2.getString("ts")};
            }
        }catch (Exception e){
            e.printStackTrace();

        }


        return null;

    }


    /**
     * Creates an order for goods_num units of goods_id 9999. It always returns a three-slot array
     * {order, price, goods_name}. On any failure or non-1 status the slots stay null, so callers
     * must test rss[0] rather than the array itself.
     */
    public String[] getGenerateOrder(String code,String token,String channel_id,String ts,String goods_num){

        List<DParamValue> mList = new ArrayList<DParamValue>();
        mList.add(new DParamValue("alone", "android"));

        HashMap<String, String> param1=new HashMap<>();
        param1.put("ts", ts + "");
        param1.put("token", token);
        param1.put("code",code);
        param1.put("game_id","1114865");
        param1.put("goods_id","9999");
        param1.put("goods_num", goods_num);
        param1.put("channel_id",channel_id);
        param1.put("channel_type", "2");//google  2

        String rs=null;
        //sign
        StringBuffer buff=new StringBuffer();
        // Fields are appended in alphabetical key order, and ts is last. Here the trailing key is
        // joined with "&", whereas the other methods append their suffix directly.
        buff.append("channel_id="+channel_id);
        buff.append("&channel_type=2");
        buff.append("&code="+code);
        buff.append("&game_id=1114865");
        buff.append("&goods_id=9999");
        buff.append("&goods_num="+goods_num);
        buff.append("&token="+token);
        buff.append("&ts="+ts+"&ORDER_SIGN_KEY_PLACEHOLDER");
        String sign= LSign.getFileMD5(buff.toString());
        // ip_addr carries the device id and, like sign itself, is outside the signed string.
        param1.put("ip_addr", DeviceUtils.getDeviceId());
        param1.put("sign", sign);
        String order=null;
        String money=null;
        String[]  rss=new String[3];
        try {

            rs=new DefaultHttp().createPostEncrypt().url(OrgConfigPath.pathGenerate)
                    .setExpress(UrlParam.getHashValues(mList))
                    .setParam(param1)
                    .getResultSynBeString();


            JSONObject js1=new JSONObject(rs);


            OLog.i("--------SplashModel--getGenerateOrder---","----getGenerateOrder "+js1);
            int status=js1.getInt("status");
            if(status==1){
                JSONObject js2=js1.getJSONObject("data");
                order=js2.getString("order");
                money=js2.getString("price");
                rss[0]=order;
                rss[1]=money;
                rss[2]=js2.getString("goods_name");

            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return rss;

    }


    /**
     * Queries the purchase report for uid, sending the same four values both in param1 and in the
     * express list. On status 1 it returns the first element of the data array passed through
     * Integer.parseInt, so "007" becomes "7". An empty or non-numeric element yields null.
     */
    public String queryOrder(String uid,String channel_id){

        HashMap<String, String> param1=new HashMap<>();
        param1.put("uid", uid);
        param1.put("plat_id",channel_id);

        param1.put("goods_id","1");
        param1.put("gindex","1114865");

        List<DParamValue> mList = new ArrayList<DParamValue>();
        mList.add(new DParamValue("uid",uid ));
        mList.add(new DParamValue("plat_id", channel_id));
        mList.add(new DParamValue("goods_id", "1"));
        mList.add(new DParamValue("gindex", "1114865"));

        String rs=null;
        //sign
        StringBuffer buff=new StringBuffer();
        // Unlike the other methods, this sign keeps the order uid, plat_id, goods_id, gindex
        // instead of alphabetical order.
        buff.append("uid="+uid);
        buff.append("&plat_id="+channel_id);
        buff.append("&goods_id="+"1");
        buff.append("&gindex=1114865");
        buff.append("SIGN_SALT_PLACEHOLDER");
        String sign= LSign.getFileMD5(buff.toString());

        try {
            param1.put("sign", sign);
            rs=new DefaultHttp().createGet().url(OrgConfigPath.pathQueryOrder)
                    .setExpress(UrlParam.getHashValues(mList))
                    .setParam(param1)
                    .getResultSynBeString();


            JSONObject js1=new JSONObject(rs);


            int status=js1.getInt("status");
            if(status==1){
                JSONArray cs=js1.getJSONArray("data");
                String dd=cs.getString(0);
                if(!TextUtils.isEmpty(dd)){
                    return String.valueOf(Integer.parseInt(dd));
                }


            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;

    }

    /**
     * Reports a finished store purchase to PayCallback. It returns 1 only when the reply has
     * status 1. Any other status, an unparsable reply or an exception gives 2.
     */
    public int sendServerNotify(String code,String token,String channel_id,String ts,String uid,String cgOrder,String googleOrder,
                               int jiage ,String googID){

        StringBuffer buff=new StringBuffer();
        buff.append("token="+token+"&ts="+ts+"&gindex=1114865");
        buff.append("&cg_order_id="+cgOrder+"&trade_no="+googleOrder+"&ext="+uid);
        // coin_num uses integer division, so jiage 600 gives 6 and jiage 650 also gives 6.
        // total_fee below carries the undivided jiage.
        buff.append("&plat_id="+channel_id+"&coin_num="+(jiage/100)+"&code="+code);
        buff.append("SIGN_SALT_PLACEHOLDER");
        String sign= LSign.getFileMD5(buff.toString());
        HashMap<String, String> param1=new HashMap<>();
        param1.put("token", token);
        param1.put("ts", ts );
        param1.put("gindex","1114865");
        param1.put("cg_order_id",cgOrder);
        param1.put("trade_no", googleOrder );

        param1.put("ext", uid);

        param1.put("plat_id", channel_id);
        param1.put("coin_num", "" + (jiage / 100));


        param1.put("code", code);

        param1.put("sign", sign);
        // goods_id, channel_type and total_fee are sent but are not in the signed string.
        param1.put("goods_id","9999");
        param1.put("channel_type", "2");//google  2
        param1.put("total_fee",""+(jiage) );

        String rs=null;
        try {

            rs= new DefaultHttp().createGet().url(OrgConfigPath.PayCallback)
                    .setParam(param1)
                    .getResultSynBeString();


           JSONObject js=new JSONObject(rs);
            int status=js.getInt("status");
            if(status==1){
                OLog.d("DSDS","购买上报成功");
                return 1;
            }


        }catch (Exception e){
            e.printStackTrace();
        }

        OLog.d("DSDS","购买上报失败");
        return 2;
    }




}
