/*
 * Holds a report split into four sections: live, vod, answer and accuracy. Each section is a
 * nested bean with summary strings and a list of trend points, and every point pairs a pt label
 * with a value stored as a string. Each section bean can turn its trend list into two parallel
 * arrays, one of pt labels and one of parsed floats, so index i in both refers to the same point.
 * Live and vod scores are divided by 3600 on the way out, while answer times and accuracy values
 * are only parsed. StatsBean and MasterBean follow the same pattern, but no Report field uses them
 * and they are not Serializable.
 */
package com.prisavan.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Every type reachable from its four fields also implements Serializable, so a whole Report can be
 * written with Java serialization.
 */
public class Report implements Serializable {
    /**
     * live :
     * vod :
     * answer :
     * accuracy :
     */

    private static final long serialVersionUID = 5447774567945078450L;
    /**
     * All four sections start as null and stay null until their setter runs, so callers must check
     * a section before asking it for arrays.
     */
    private LiveBean live;
    private VodBean vod;
    private AnswerBean answer;
    private AccuracyBean accuracy;

    public LiveBean getLive() {
        return live;
    }

    public void setLive(LiveBean live) {
        this.live = live;
    }

    public VodBean getVod() {
        return vod;
    }

    public void setVod(VodBean vod) {
        this.vod = vod;
    }

    public AnswerBean getAnswer() {
        return answer;
    }

    public void setAnswer(AnswerBean answer) {
        this.answer = answer;
    }

    public AccuracyBean getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(AccuracyBean accuracy) {
        this.accuracy = accuracy;
    }

    /**
     * Live section: two duration strings plus the trend points that getScoreArray and getPtArray
     * read.
     */
    public static class LiveBean implements Serializable {
        /**
         * totalduration :
         * timelength :
         * trend : [{"pt":"","score":""}]
         */

        private String totalduration;
        private String timelength;
        /**
         * Both array helpers call trend.size() with no null check, so setTrend must have been
         * given a list before either helper runs. An empty list yields two empty arrays.
         */
        private List<TrendBean> trend;

        /**
         * Builds one float per trend point in list order by parsing the score string and dividing
         * by 3600. For example, "7200" becomes 2.0 and "1800" becomes 0.5. A null score throws
         * NullPointerException, and an empty or non-numeric one throws NumberFormatException, so
         * one bad point fails the whole array.
         */
        public float[] getScoreArray() {
            float[] s = new float[trend.size()];
            for (int i = 0; i < trend.size(); i++) {
                // The division is in float arithmetic, so fractional results are kept rather than
                // truncated.
                s[i] = Float.parseFloat(trend.get(i).getScore()) / 3600;
            }
            return s;
        }

        /**
         * Copies the pt labels in the same list order as getScoreArray, so the two arrays line up
         * index by index. Null labels are copied as null.
         */
        public String[] getPtArray() {
            String[] pt = new String[trend.size()];
            for (int i = 0; i < trend.size(); i++) {
                pt[i] = trend.get(i).getPt();
            }
            return pt;
        }

        public String getTotalduration() {
            return totalduration;
        }

        public void setTotalduration(String totalduration) {
            this.totalduration = totalduration;
        }

        public String getTimelength() {
            return timelength;
        }

        public void setTimelength(String timelength) {
            this.timelength = timelength;
        }

        public List<TrendBean> getTrend() {
            return trend;
        }

        public void setTrend(List<TrendBean> trend) {
            this.trend = trend;
        }

        /**
         * One live trend point. Both values are kept as the raw strings set on it, and parsing
         * happens only in getScoreArray.
         */
        public static class TrendBean implements Serializable {
            /**
             * pt :
             * score :
             */

            private String pt;
            private String score;

            public String getPt() {
                return pt;
            }

            public void setPt(String pt) {
                this.pt = pt;
            }

            public String getScore() {
                return score;
            }

            public void setScore(String score) {
                this.score = score;
            }
        }
    }

    /**
     * Vod section, built the same way as LiveBean but with its own nested TrendBean type, so the
     * two point types cannot be swapped between sections.
     */
    public static class VodBean implements Serializable {
        /**
         * totalduration :
         * timelength :
         * trend : [{"pt":"","score":""}]
         */

        private String totalduration;
        private String timelength;
        private List<TrendBean> trend;

        /**
         * Same conversion as the live section: each score string is parsed and divided by 3600, so
         * "3600" becomes 1.0. Parse failures throw, and a null trend list throws
         * NullPointerException.
         */
        public float[] getScoreArray() {
            float[] s = new float[trend.size()];
            for (int i = 0; i < trend.size(); i++) {
                s[i] = Float.parseFloat(trend.get(i).getScore()) / 3600;
            }
            return s;
        }

        /**
         * Labels come out in list order and match getScoreArray position for position.
         */
        public String[] getPtArray() {
            String[] pt = new String[trend.size()];
            for (int i = 0; i < trend.size(); i++) {
                pt[i] = trend.get(i).getPt();
            }
            return pt;
        }

        public String getTotalduration() {
            return totalduration;
        }

        public void setTotalduration(String totalduration) {
            this.totalduration = totalduration;
        }

        public String getTimelength() {
            return timelength;
        }

        public void setTimelength(String timelength) {
            this.timelength = timelength;
        }

        public List<TrendBean> getTrend() {
            return trend;
        }

        public void setTrend(List<TrendBean> trend) {
            this.trend = trend;
        }

        public static class TrendBean implements Serializable {
            /**
             * pt :
             * score :
             */

            private String pt;
            private String score;

            public String getPt() {
                return pt;
            }

            public void setPt(String pt) {
                this.pt = pt;
            }

            public String getScore() {
                return score;
            }

            public void setScore(String score) {
                this.score = score;
            }
        }
    }

    /**
     * Answer section: a count string, a total string and trend points that carry a times value
     * instead of a score.
     */
    public static class AnswerBean implements Serializable {
        /**
         * answertimes :
         * total :
         * trend : [{"pt":"","times":""}]
         */

        private String answertimes;
        private String total;
        private List<TrendBeanXX> trend;

        /**
         * Parses each times string as is, with no scaling, so "12" becomes 12.0. It has the same
         * null and parse failure rules as the score helpers.
         */
        public float[] getTimesArray() {
            float[] t = new float[trend.size()];
            for (int i = 0; i < trend.size(); i++) {
                t[i] = Float.parseFloat(trend.get(i).getTimes());
            }
            return t;
        }

        /**
         * Labels follow list order and pair with getTimesArray by index.
         */
        public String[] getPtArray() {
            String[] pt = new String[trend.size()];
            for (int i = 0; i < trend.size(); i++) {
                pt[i] = trend.get(i).getPt();
            }
            return pt;
        }

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public String getAnswertimes() {
            return answertimes;
        }

        public void setAnswertimes(String answertimes) {
            this.answertimes = answertimes;
        }

        public List<TrendBeanXX> getTrend() {
            return trend;
        }

        public void setTrend(List<TrendBeanXX> trend) {
            this.trend = trend;
        }

        /**
         * One answer trend point, with pt and times both held as strings.
         */
        public static class TrendBeanXX implements Serializable {
            /**
             * pt :
             * times :
             */

            private String pt;
            private String times;

            public String getPt() {
                return pt;
            }

            public void setPt(String pt) {
                this.pt = pt;
            }

            public String getTimes() {
                return times;
            }

            public void setTimes(String times) {
                this.times = times;
            }
        }
    }

    /**
     * Accuracy section: an overall accuracy string and per-point accuracy values.
     */
    public static class AccuracyBean implements Serializable {
        /**
         * accuracy :
         * trend : [{"pt":"","accuracy":""}]
         */

        private String accuracy;
        private List<TrendBeanXXX> trend;

        public String getAccuracy() {
            return accuracy;
        }

        public void setAccuracy(String accuracy) {
            this.accuracy = accuracy;
        }

        public List<TrendBeanXXX> getTrend() {
            return trend;
        }

        public void setTrend(List<TrendBeanXXX> trend) {
            this.trend = trend;
        }

        /**
         * One accuracy trend point, a pt label and an accuracy value kept as strings.
         */
        public static class TrendBeanXXX implements Serializable {
            /**
             * pt :
             * accuracy :
             */

            private String pt;
            private String accuracy;

            public String getPt() {
                return pt;
            }

            public void setPt(String pt) {
                this.pt = pt;
            }

            public String getAccuracy() {
                return accuracy;
            }

            public void setAccuracy(String accuracy) {
                this.accuracy = accuracy;
            }
        }

        /**
         * Parses each point's accuracy string unscaled, so "85.5" becomes 85.5. A value with extra
         * characters such as a percent sign would throw NumberFormatException.
         */
        public float[] getArruracyArray() {
            float[] a = new float[trend.size()];
            for (int i = 0; i < trend.size(); i++) {
                a[i] = Float.parseFloat(trend.get(i).getAccuracy());
            }
            return a;
        }

        /**
         * Labels follow list order and pair with getArruracyArray by index.
         */
        public String[] getPtArray() {
            String[] pt = new String[trend.size()];
            for (int i = 0; i < trend.size(); i++) {
                pt[i] = trend.get(i).getPt();
            }
            return pt;
        }

    }


    /**
     * Unlike the four section beans, this class and its TrendBean do not implement Serializable.
     * Its TrendBean is a separate type from the one in LiveBean.
     */
    public static class StatsBean {
        /**
         * total :
         * score :
         * trend : [{"pt":"","score":""}]
         */

        private String total;
        private String score;
        private List<TrendBean> trend;

        /**
         * Parses scores without dividing by 3600, so "3600" stays 3600.0. A null trend list or a
         * bad score string throws.
         */
        public float[] getScoreArray() {
            float[] t = new float[trend.size()];
            for (int i = 0; i < trend.size(); i++) {
                t[i] = Float.parseFloat(trend.get(i).getScore());
            }
            return t;
        }

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public List<TrendBean> getTrend() {
            return trend;
        }

        public void setTrend(List<TrendBean> trend) {
            this.trend = trend;
        }

        public static class TrendBean {
            /**
             * pt :
             * score :
             */

            private String pt;
            private String score;

            public String getPt() {
                return pt;
            }

            public void setPt(String pt) {
                this.pt = pt;
            }

            public String getScore() {
                return score;
            }

            public void setScore(String score) {
                this.score = score;
            }
        }
    }

    /**
     * Same shape and conversion as StatsBean but with its own TrendBeanX point type, and it is
     * likewise not Serializable.
     */
    public static class MasterBean {
        /**
         * total :
         * score :
         * trend : [{"pt":"","score":""}]
         */

        private String total;
        private String score;
        private List<TrendBeanX> trend;

        /**
         * Unscaled parse in list order. A null trend list throws NullPointerException, and an
         * unparsable score throws NumberFormatException.
         */
        public float[] getScoreArray() {
            float[] t = new float[trend.size()];
            for (int i = 0; i < trend.size(); i++) {
                t[i] = Float.parseFloat(trend.get(i).getScore());
            }
            return t;
        }

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public List<TrendBeanX> getTrend() {
            return trend;
        }

        public void setTrend(List<TrendBeanX> trend) {
            this.trend = trend;
        }

        public static class TrendBeanX {
            /**
             * pt :
             * score :
             */

            private String pt;
            private String score;

            public String getPt() {
                return pt;
            }

            public void setPt(String pt) {
                this.pt = pt;
            }

            public String getScore() {
                return score;
            }

            public void setScore(String score) {
                this.score = score;
            }
        }
    }
}
