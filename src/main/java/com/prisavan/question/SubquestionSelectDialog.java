/*
 * Shows a dialog with a grid of numbered cells, one per subquestion of the given QuestionNew, each
 * coloured by its answer state. Tapping a cell passes the caller-set questionIndex and the cell's
 * zero-based position to the registered listener and closes the dialog, while the close button
 * only closes it. Cells have two colour schemes: result mode maps each subquestion's getIsright
 * code to a shape, and the other mode uses the engine mode, the isRight string and the static
 * QuestionAct.studyMode.
 */
package com.prisavan.question;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.prisavan.R;
import com.prisavan.bean.QuestionNew;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class SubquestionSelectDialog extends Dialog {

    protected LayoutInflater inflater;
    private Context context;
    /**
     * 是否显示结果
     */
    private boolean showResult = false;
    private boolean showAnswer = false;
    /**
     * Nothing in this class assigns this, so the caller sets it before the dialog is used. A tap
     * hands it on unchanged as contentPosition.
     */
    public int questionIndex;
    private QuestionNew question;

    private OnSubquestionSelectListener selectListener;

    /**
     * This constructor always turns result mode off, so the cells use the engine-mode colouring.
     */
    public SubquestionSelectDialog(@NonNull Context context, QuestionNew question, boolean showAnswer) {
        super(context, R.style.AlertDialog);
        this.context = context;
        this.question = question;
        this.showAnswer = showAnswer;
        showResult = false;
        initView();
    }

    public SubquestionSelectDialog(@NonNull Context context, QuestionNew question, boolean showAnswer, boolean showResult) {
        super(context, R.style.AlertDialog);
        this.context = context;
        this.question = question;
        this.showAnswer = showAnswer;
        this.showResult = showResult;
        initView();
    }

    /**
     * Both constructors call this only after context, question and the flags are assigned, because
     * the inflater and the adapter read them.
     */
    protected void initView() {
        inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_subquestioin_select, null);
        setContentView(view);
        GridView gridView = (GridView) view.findViewById(R.id.select_grid_view);
        gridView.setAdapter(new SubquestionAdapter(context));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                // With no listener set, tapping a cell does nothing and the dialog stays open. The
                // close button still works.
                if (selectListener != null) {
                    // The position is the zero-based index into the subquestion list, while the
                    // cell shows position + 1.
                    selectListener.onSubquestionSelected(questionIndex, position);
                    dismiss();
                }
            }
        });
        // Closing here dismisses the dialog without calling the listener.
        view.findViewById(R.id.select_grid_colse).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });
    }

    public void setOnSubquestionSelectListener(OnSubquestionSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public interface OnSubquestionSelectListener {
        void onSubquestionSelected(int contentPosition,int subquestionPosition);
    }

    /**
     * This is an inner class that reads the outer question and showResult whenever a cell is
     * drawn. The cell count is the size of the subquestion list at the moment the grid asks for
     * it.
     */
    public class SubquestionAdapter extends BaseAdapter {

        private Context context;

        public SubquestionAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return question.getSubquestionList().size();
        }

        @Override
        public Object getItem(int position) {
            return getQid(position);
        }

        /**
         * Backs getItem, so getItem returns the subquestion's qid string rather than the bean.
         */
        public String getQid(int position) {
            return question.getSubquestionList().get(position).getQid();
        }

        @Override
        public long getItemId(int position) {
            // The one-based number doubles as the cell label: position 0 gives id 1 and the text
            // "1".
            return position + 1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Holder pattern: a new cell is inflated and tagged with its holder, and a recycled
            // cell reuses the holder from its tag. Because cells are recycled, each branch below
            // sets both the text colour and the background.
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_select_question_gridnew, null);
                holder.textView = (TextView) convertView.findViewById(R.id.ItemText);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.textView.setText(getItemId(position) + "");
            int whiteColor = context.getResources().getColor(R.color.white);
            int grayColor = context.getResources().getColor(R.color.g333333);

            // The subquestion is looked up by the same position that getCount and getQid use, so
            // labels and colours stay in step with list order.
            QuestionNew subquestion = question.getSubquestionList().get(position);
            if (showResult) {
                // Result mode hides the report_item_record view on each cell, and the VdsAgent
                // call is made with the same view and visibility.
                View recordView = convertView.findViewById(R.id.report_item_record);
                recordView.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(recordView, View.GONE);
                // Result codes: 0 uses the radio shape with dark text, 1 and 2 use card shapes one
                // and two with white text, and 3 uses card shape three with ge93434 text.
                if (subquestion.getIsright() == 0) {
                    holder.textView.setBackgroundResource(R.drawable.shape_adapter_choose_radio);
                    holder.textView.setTextColor(context.getResources().getColor(R.color.g333333));
                } else if (subquestion.getIsright() == 1) {
                    holder.textView.setBackgroundResource(R.drawable.shape_adapter_choose_card_one);
                    holder.textView.setTextColor(context.getResources().getColor(R.color.gffffff));
                } else if (subquestion.getIsright() == 2) {
                    holder.textView.setBackgroundResource(R.drawable.shape_adapter_choose_card_two);
                    holder.textView.setTextColor(context.getResources().getColor(R.color.gffffff));
                } else if (subquestion.getIsright() == 3) {
                    holder.textView.setBackgroundResource(R.drawable.shape_adapter_choose_card_three);
                    holder.textView.setTextColor(context.getResources().getColor(R.color.ge93434));
                }
            } else {
                // Engine modes 1 to 3 and mode 4 run the same logic. Any other mode always gets
                // the gray no-answer circle, whatever was answered.
                switch (subquestion.getEnginemode()) {
                    case 1:
                    case 2:
                    case 3:
                        // 答案为空
                        String choiceResult = subquestion.isRight();
                        if (choiceResult.equals("0")) {
                            holder.textView.setTextColor(grayColor);
                            holder.textView.setBackgroundResource(R.drawable.circle_question_noanswer);
                        } else {
                            // In analysis mode "1" gives the right circle and any other non-"0"
                            // value gives the wrong circle, so "2" shows as wrong. Outside
                            // analysis mode every answered cell gets the same neutral answer-card
                            // style.
                            if (QuestionAct.studyMode == QuestionAct.StudyMode.EnumStudyMode_Analysis) {
                                if (choiceResult.equals("1")) {
                                    holder.textView.setTextColor(whiteColor);
                                    holder.textView.setBackgroundResource(R.drawable.circle_question_right);
                                } else {
                                    holder.textView.setTextColor(whiteColor);
                                    holder.textView.setBackgroundResource(R.drawable.circle_question_wrong);
                                }
                            } else {
                                holder.textView.setTextColor(whiteColor);
                                holder.textView.setBackgroundResource(R.drawable.shape_adapter_answer_card);
                            }
                        }
                        break;
                    case 4:
                        // 答案为空
                        String result = subquestion.isRight();
                        if (result.equals("0")) {
                            holder.textView.setTextColor(grayColor);
                            holder.textView.setBackgroundResource(R.drawable.circle_question_noanswer);
                        } else {
                            if (QuestionAct.studyMode == QuestionAct.StudyMode.EnumStudyMode_Analysis) {
                                if (result.equals("1")) {
                                    holder.textView.setTextColor(whiteColor);
                                    holder.textView.setBackgroundResource(R.drawable.circle_question_right);
                                } else {
                                    holder.textView.setTextColor(whiteColor);
                                    holder.textView.setBackgroundResource(R.drawable.circle_question_wrong);
                                }
                            } else {
                                holder.textView.setTextColor(whiteColor);
                                holder.textView.setBackgroundResource(R.drawable.shape_adapter_answer_card);
                            }
                        }
                        break;
                    // Covers any other engine mode, including 0.
                    default:
                        holder.textView.setTextColor(grayColor);
                        holder.textView.setBackgroundResource(R.drawable.circle_question_noanswer);
                        break;
                }
            }
            return convertView;
        }

        class ViewHolder {
            TextView textView;
        }
    }
}
