/*
 * Shows a bottom-anchored dialog with one of two panels, depending on whether a tokuten was
 * obtained. onCreate inflates the layout, looks up both panels and wires the close and commit
 * buttons to listener classes that call back into this dialog. It also sizes the window to full
 * width and three quarters of the screen height. Callers switch panels through showTokutenState or
 * setHasCoupons once the dialog has been created.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.prisavan.R;
import com.growingio.android.sdk.autoburry.VdsAgent;

/**
 * 特典卡已获得与未获得状态弹窗
 */

public class TokutenCardDialog extends Dialog {

    private Context context;
    private LinearLayout havaTokutenLayout;
    private RelativeLayout noTokutenLayout;

    public TokutenCardDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = View.inflate(context, R.layout.dialog_tokuten_card, null);

        setContentView(view);

        havaTokutenLayout = findViewById(R.id.id_hava_tokuten);
        noTokutenLayout = findViewById(R.id.id_no_tokuten);

        // Back presses and outside taps are ignored, so only the two buttons close it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        view.findViewById(R.id.id_close).setOnClickListener(new CloseClickListener(this));
        view.findViewById(R.id.no_tokuten_commit).setOnClickListener(new CommitClickListener(this));

        Window dialogWindow = getWindow();
        // Screen height comes from the default display; a 1920-pixel-tall screen gives a
        // 1440-pixel window anchored to the bottom.
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        dialogWindow.setGravity(Gravity.BOTTOM);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, (int) (displayMetrics.heightPixels * 0.75));
    }

    final void onCloseClicked(View v) {
        dismiss();
    }

    final void onCommitClicked(View v) {
        dismiss();
    }

    /**
     * 根据是否获得特典切换显示的布局
     */
    public void showTokutenState(boolean tokuten) {
        // Requires onCreate to have run, since both panel fields are null until then. Each
        // visibility change is also reported to VdsAgent.
        if (tokuten) {
            havaTokutenLayout.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(havaTokutenLayout, View.VISIBLE);
            noTokutenLayout.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(noTokutenLayout, View.GONE);
        } else {
            noTokutenLayout.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(noTokutenLayout, View.VISIBLE);
            havaTokutenLayout.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(havaTokutenLayout, View.GONE);
        }
    }

    /**
     * Same switch as showTokutenState: true shows the obtained panel, false the other.
     */
    public void setHasCoupons(boolean hasCoupons) {
        showTokutenState(hasCoupons);
    }
}
