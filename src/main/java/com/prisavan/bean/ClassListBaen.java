/*
 * Models the chapter tree as three nested Serializable levels, each node carrying an id and a
 * name. Only the top list and the chapter names have getters; the section and point levels have no
 * accessors in this class.
 */
package com.prisavan.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 章节考点列表：章 fst / 节 snd / 考点 trd
 */
public class ClassListBaen implements Serializable {
    private List<FstBean> fst;

    public List<FstBean> getFst() {
        return fst;
    }

    public static class FstBean implements Serializable {
        private String id;
        private String name;
        private List<SndBean> snd;

        public String getName() {
            return name;
        }

        public static class SndBean implements Serializable {
            private String id;
            private String name;
            private List<TrdBean> trd;

            public static class TrdBean implements Serializable {
                private String id;
                private String name;
            }
        }
    }
}
