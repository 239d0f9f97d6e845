/*
 * Reports each connectivity broadcast to a callback as a connection type, using -1 when no network
 * is available. It also turns the device's received-byte counter into a speed label. Registration
 * happens in the constructor and must be paired with unregister. The speed state is static, so all
 * instances share one sample point.
 */
package com.prisavan.exoplayer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;

import com.growingio.android.sdk.autoburry.VdsAgent;

import java.text.DecimalFormat;

import util.LoginChecker;

/**
 * @Desc 网络速度以及网络变化情况监听
 */

public class NetworkSpeedReceiver extends BroadcastReceiver {

    private Context context;
    private NetworkCallback callback;
    /**
     * Time and KB total of the previous getSpeedText sample, shared by all instances and starting
     * at zero.
     */
    private static long  lastTimeMillis = 0;
    private static long lastTotalKb = 0;

    public interface NetworkCallback{
        /**
         *  -1 连接断开 0 移动数据 1 Wi-Fi
         */
        void  onNetworkTypeChanged(int type);
    }


    public NetworkSpeedReceiver(Context context, NetworkCallback callback) {
        // With a null argument nothing is registered and context stays null, so unregister does
        // nothing and getSpeedText returns only the loading text.
        if(null == context || callback == null){
            return;
        }
        this.context  = context;
        this.context.registerReceiver(this,new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        VdsAgent.onBroadcastReceiver(this, context, intent);
        String action = intent.getAction();
        if(ConnectivityManager.CONNECTIVITY_ACTION.equals(action)){
            NetworkInfo info = LoginChecker.getNetworkInfo(this.context);
            // A null or unavailable network reports -1; otherwise its ConnectivityManager type is
            // passed on.
            if(info != null && info.isAvailable()){
                callback.onNetworkTypeChanged(info.getType());
            }else {
                //断网
                callback.onNetworkTypeChanged(-1);
            }
        }
    }

    public void  unregister(){
        try {
            if(context != null){
                context.unregisterReceiver(this);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    public String getSpeedText(){
        if(context == null){
            return "加载中...";
        }
        long totalKb = 0;
        //流量情况
        int uid = context.getApplicationInfo().uid;
        long uidRxBytes = TrafficStats.getUidRxBytes(uid);
        // The per-app counter only decides whether counting is supported; the value used is the
        // whole device's received bytes, in KB, and stays 0 when unsupported.
        if(uidRxBytes != TrafficStats.UNSUPPORTED){
            totalKb = ( TrafficStats.getTotalRxBytes()) / 1024;
        }
        long currentTimeMillis = System.currentTimeMillis();
        long period = currentTimeMillis - lastTimeMillis;
        if(period <= 0){
           return "加载中...";
        }
        // Example: last 10000 KB, now 12048 KB, 1000 ms apart gives 2048 KB/s, shown as "2.0
        // MB/s"; the first call measures from time zero and so gives a near-zero speed.
        long speedKb = ( totalKb - lastTotalKb) * 1000 / period;
        lastTotalKb = totalKb;
        lastTimeMillis = currentTimeMillis;
        String result = speedKb+" KB/s";
        if(speedKb > 1024){
            DecimalFormat  df = new DecimalFormat("######0.0");
            result = df.format(speedKb / 1024.0)+" MB/s";
        }
        return result;
    }

}
