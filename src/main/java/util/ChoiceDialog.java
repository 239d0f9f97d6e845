/*
 * Shows a full-screen, single-choice list dialog. showChoiceDialog inflates a layout holding a
 * title, a ListView and a close button, wires the caller's listeners to them, and hands the view
 * to showDialogWindow. showDialogWindow creates a new AlertDialog, shows it and stretches its
 * window to fill the parent. The dialog field holds the most recently created dialog, which
 * dismissDialog closes; nothing in this class dismisses on item click or close, so the caller's
 * listeners decide when that happens.
 */
package util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.prisavan.R;
import com.growingio.android.sdk.autoburry.VdsAgent;

public class ChoiceDialog {
    private Context context;
    private LayoutInflater inflater;
    private AlertDialog dialog;
    private int screenHeight;
    private AdapterView.OnItemClickListener itemListener;
    private View.OnClickListener closeListener;
    private int selectedIndex;

    public ChoiceDialog(Activity context) {
        this.context = context;
        screenHeight = context.getWindowManager().getDefaultDisplay().getHeight();
        this.inflater = LayoutInflater.from(this.context);
    }

    /**
     * A selectedIndex of -1 leaves every row unchecked; any other value marks that row as checked
     * when the list first appears.
     */
    public void showChoiceDialog(String title, String[] choice, AdapterView.OnItemClickListener listener, View.OnClickListener closeListener, int selectedIndex) {
        this.itemListener = listener;
        this.closeListener = closeListener;
        this.selectedIndex = selectedIndex;

        View view = inflater.inflate(R.layout.layout_dialog_choice, null);
        TextView tvTitle = view.findViewById(R.id.tvTitle_layout_dialog_choice);
        tvTitle.setText(title);

        ListView listView = view.findViewById(R.id.listView_layout_dialog_choice);
        listView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        // Each row is inflated from list_single_choice, with its string written into the tvCheck
        // view; the checked look comes from the ListView's single choice mode, not from the
        // adapter.
        ArrayAdapter arrayAdapter = new ArrayAdapter<String>(context, R.layout.list_single_choice, R.id.tvCheck_list_single_choice, choice);
        listView.setAdapter(arrayAdapter);
        if (this.selectedIndex != -1){
            listView.setItemChecked(this.selectedIndex, true);
        }
        listView.setOnItemClickListener(this.itemListener);

        Button btnClose = view.findViewById(R.id.btnClose_layout_dialog_choice);
        btnClose.setOnClickListener(closeListener);
        // For these two exact titles the close button gets new text; any other title keeps the
        // text set in the layout.
        if ("是否在官网报名".equals(title) || "考试时间".equals(title)){
            btnClose.setText("确定");
        }
        showDialogWindow(view);
    }

    public Window showDialogWindow(View customView) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.dialog_style);
        // A new dialog is built on every call and replaces the field, so dismissDialog can only
        // close the latest one.
        dialog = builder.setTitle(null).create();
        // A dialog fresh from create() is not showing yet, so this branch runs on every call.
        if (!dialog.isShowing()) {
            dialog.show();
            VdsAgent.showDialog(dialog);
        }
        // Window attributes and content are applied after show(); the window fills the screen both
        // ways and uses the push-bottom animation style.
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.windowAnimations = R.style.push_bottom_in_style;
        window.setAttributes(layoutParams);
        window.setContentView(customView);

        return window;
    }

    public void dismissDialog(){
        if (dialog != null && dialog.isShowing()){
            dialog.dismiss();
        }
    }
}
