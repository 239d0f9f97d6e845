// Stand-in for the Udesk customer-service SDK; the real SDK is not served by any package registry.
package cn.udesk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 客服网页会话：客服服务不存在，页面只显示“客服暂不可用”。
 */
public class UdeskWebViewUrlAcivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        textView.setGravity(Gravity.CENTER);
        textView.setText("客服暂不可用");
        setContentView(textView);
    }
}
