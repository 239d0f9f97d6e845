/*
 * Shows an agreement's HTML from the intent and asks the user to confirm it. Tapping agree opens a
 * confirm dialog; confirming there sets RESULT_OK and finishes, so the page that started this one
 * for a result learns the agreement was accepted, while back or cancel finish without that result.
 */
package com.prisavan.activities;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.prisavan.R;

/**
 * 协议详情：阅读协议后确认（extras：title、content）
 */
public class AgreementDetailsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_agreement_details);
        String title = getIntent().getStringExtra("title");
        ((TextView) findViewById(R.id.title_tv)).setText(title == null ? "协议详情" : title);
        findViewById(R.id.gobcak_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        String content = getIntent().getStringExtra("content");
        if (content != null) {
            ((WebView) findViewById(R.id.agreement_wv)).loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
        }
        findViewById(R.id.agreement_agree_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAgreeDialog();
            }
        });
    }

    private void showAgreeDialog() {
        // Builds the dialog from a shared confirm layout and then relabels its message and confirm
        // button for this use.
        Dialog dialog = new Dialog(context, R.style.MyDialogStyle);
        dialog.setContentView(R.layout.dialog_activities_confirm);
        ((TextView) dialog.findViewById(R.id.dialog_msg_tv)).setText("确认已阅读并同意该协议？");
        ((TextView) dialog.findViewById(R.id.dialog_ok_tv)).setText("同意");
        dialog.findViewById(R.id.dialog_cancel_tv).setOnClickListener(new AgreementDialogClickListener(dialog));
        dialog.findViewById(R.id.dialog_ok_tv).setOnClickListener(new AgreementDetailsDialogClickListener(this, dialog));
        dialog.show();
    }

    /**
     * 取消
     */
    static void onAgreementDialogClick(Dialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * 同意协议，返回调用页
     */
    void onDialogClick(Dialog dialog, View v) {
        // Dismisses before finishing so the dialog is not left attached to a finishing window;
        // setResult must come before finish for the caller to receive RESULT_OK.
        dialog.dismiss();
        setResult(RESULT_OK);
        finish();
    }
}
