/*
 * Data model for tag groups. Each TagBean is one group with an int key, a name and its list of Tag
 * entries. Each Tag carries its id, code and display text, an order value and a selected flag.
 * TagInterestActivity reads getArrays from the first three beans to build its chip groups.
 */
package com.ixmetix.qker.moudle.tags.models;

import java.util.ArrayList;

public final class TagBean {
    public int key;
    public String name;
    /**
     * Null until set; TagInterestActivity throws NullPointerException when it finds a null list
     * here.
     */
    public ArrayList<Tag> arrays;

    public final int getKey() {
        return this.key;
    }

    public final void setKey(int key) {
        this.key = key;
    }

    public final String getName() {
        return this.name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final ArrayList<TagBean.Tag> getArrays() {
        return this.arrays;
    }

    public final void setArrays(ArrayList<TagBean.Tag> arrays) {
        this.arrays = arrays;
    }


    /**
     * Non-static inner class, so each Tag needs an enclosing TagBean instance; outside TagBean it
     * must be created as bean.new Tag().
     */
    public final class Tag {
        public int id;
        public String code;
        public String codeName;
        public String description;
        /**
         * Unlike TagBean.key, which is an int, this key is a String.
         */
        public String key;
        public int order;
        public String type;
        public String typeName;
        /**
         * Defaults to false until setSelected is called.
         */
        public boolean selected;

        public final int getId() {
            return this.id;
        }

        public final void setId(int id) {
            this.id = id;
        }

        public final String getCode() {
            return this.code;
        }

        public final void setCode(String code) {
            this.code = code;
        }

        public final String getCodeName() {
            return this.codeName;
        }

        public final void setCodeName(String codeName) {
            this.codeName = codeName;
        }

        public final String getDescription() {
            return this.description;
        }

        public final void setDescription(String description) {
            this.description = description;
        }

        public final String getKey() {
            return this.key;
        }

        public final void setKey(String key) {
            this.key = key;
        }

        public final int getOrder() {
            return this.order;
        }

        public final void setOrder(int order) {
            this.order = order;
        }

        public final String getType() {
            return this.type;
        }

        public final void setType(String type) {
            this.type = type;
        }

        public final String getTypeName() {
            return this.typeName;
        }

        public final void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public final boolean getSelected() {
            return this.selected;
        }

        public final void setSelected(boolean selected) {
            this.selected = selected;
        }
    }


}
