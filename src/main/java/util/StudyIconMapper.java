/*
 * Maps a course category title to a mipmap icon resource by exact string match. Several titles
 * share an icon, and "模块串讲" and every title not listed get module_construe_positively.
 */
package util;

import com.prisavan.R;

/**
 * 各个课程名称对应的图标
 */
public class StudyIconMapper {

    /**
     * 根据书籍分类名称获取对应的图标资源 ID。
     *
     * @param bookCategoryTitleText 书籍分类名称
     * @return 对应的图标资源 ID，若未找到匹配项则返回默认图标资源 ID
     */
    public static int getIconResId(String bookCategoryTitleText) {
        int iconResId = R.mipmap.the_teaching_material_study;

        // Switching on a String throws NullPointerException for a null title; matching is exact,
        // so extra spaces or a different character miss every case and fall to the default.
        switch (bookCategoryTitleText) {
            case "答题技巧":
                iconResId = R.mipmap.problem_solving_skills;
                break;
            // Both pre-exam titles map to the same icon, as do the two textbook titles below.
            case "考前密训":
            case "考前绝密预测":
                iconResId = R.mipmap.secret_training_before;
                break;
            case "教材精讲":
            case "教材研读":
                iconResId = R.mipmap.the_teaching_material_study;
                break;
            case "强化提分":
                iconResId = R.mipmap.strengthening_mentioned_points;
                break;
            case "模考押题":
                iconResId = R.mipmap.module_yati;
                break;
            case "终极模考":
                iconResId = R.mipmap.the_ultimate_model_test;
                break;
            case "高频考点串讲":
                iconResId = R.mipmap.high_frequency_test_point_series;
                break;
            case "真题精讲":
                iconResId = R.mipmap.true_questions;
                break;
            case "终极点评":
                iconResId = R.mipmap.ultimate_review;
                break;
            case "重难点串讲":
                iconResId = R.mipmap.heavy_and_difficult;
                break;
            case "画书&速记":
                iconResId = R.mipmap.picture_book_of_shorthand;
                break;
            case "专题扫雷":
                iconResId = R.mipmap.special_mine;
                break;
            case "扫雷强化":
                iconResId = R.mipmap.mine_to_strengthen;
                break;
            case "预习进阶":
                iconResId = R.mipmap.preview_the_advanced;
                break;
            case "经典题解":
                iconResId = R.mipmap.classic_interpretation;
                break;
            case "试卷超级金讲":
                iconResId = R.mipmap.the_paper_is_super_gold;
                break;
            case "真题回顾":
                iconResId = R.mipmap.bo_review;
                break;
            case "模块串讲":
            // The default shares its body with "模块串讲", so an unknown title gets
            // module_construe_positively, not the icon this method starts with.
            default:
                iconResId = R.mipmap.module_construe_positively;
                break;
        }
        return iconResId;
    }
}
