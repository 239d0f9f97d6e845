/*
 * Tracks whether the device is on mobile data, on Wi-Fi or without a connection, and tells a
 * listener only when that state changes. The two-argument constructor registers the receiver for
 * connectivity broadcasts right away, and unregister uses the stored context to stop them.
 * onReceive compares the new state with lastNetworkType and updates that field before notifying.
 */
package network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.growingio.android.sdk.autoburry.VdsAgent;

public class NetworkChangeReceiver extends BroadcastReceiver {
	private Context mContext;
	public NetworkChangeListener mListener;
	/**
	 * -1 stands for no connection; otherwise the field holds ConnectivityManager.TYPE_MOBILE or
	 * TYPE_WIFI.
	 */
	public int lastNetworkType = -1;

	public interface NetworkChangeListener {
		void onNetworkChanged(int networkType);
	}
	public NetworkChangeReceiver(Context context, NetworkChangeListener listener) {
		mContext = context;
		mListener = listener;
		mContext.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	public NetworkChangeReceiver() {
	}

	public void unregister() {
		// Exceptions, such as the one from unregistering a receiver that is not registered, are
		// caught and printed.
		try {
			if (mContext != null) {
				mContext.unregisterReceiver(this);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		VdsAgent.onBroadcastReceiver(this, context, intent);
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivityManager == null) return;
		NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo info = connectivityManager.getActiveNetworkInfo();
		if (mobileInfo == null && wifiInfo == null) return;

		boolean isChanged = false;
		if (mobileInfo != null || wifiInfo != null) {
			if (info != null && info.isConnected()) {
				// Mobile is tested first, so when both are connected the state is reported as
				// mobile; if the active network is connected but neither of them is, the state and
				// the flag stay unchanged.
				if (mobileInfo != null && mobileInfo.isConnected()) {
					isChanged = lastNetworkType != ConnectivityManager.TYPE_MOBILE;
					lastNetworkType = ConnectivityManager.TYPE_MOBILE;
				} else if (wifiInfo != null && wifiInfo.isConnected()) {
					isChanged = lastNetworkType != ConnectivityManager.TYPE_WIFI;
					lastNetworkType = ConnectivityManager.TYPE_WIFI;
				}
			} else {
				isChanged = lastNetworkType != -1;
				lastNetworkType = -1;
			}
		}

		if (mListener != null && isChanged) {
			mListener.onNetworkChanged(lastNetworkType);
		}
	}
}
