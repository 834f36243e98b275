// Stand-in for VerticalTabLayout (q.rorbin.verticaltablayout): a tab and the title, icon and badge it shows.
package q.rorbin.verticaltablayout.widget;

public interface ITabView {

    ITabView setTitle(TabTitle title);

    /**
     * TabIcon and TabBadge carry nothing in this stub. The library's versions have builders that
     * hold drawables, sizes, badge text and colours.
     */
    ITabView setIcon(TabIcon icon);

    ITabView setBadge(TabBadge badge);

    ITabView setBackground(int resId);

    TabTitle getTitle();

    class TabTitle {
        private final int colorSelected;
        private final int colorNormal;
        private final int titleTextSize;
        private final String content;

        private TabTitle(Builder builder) {
            this.colorSelected = builder.colorSelected;
            this.colorNormal = builder.colorNormal;
            this.titleTextSize = builder.titleTextSize;
            this.content = builder.content;
        }

        public int getColorSelected() {
            return colorSelected;
        }

        public int getColorNormal() {
            return colorNormal;
        }

        /** In sp. */
        public int getTitleTextSize() {
            return titleTextSize;
        }

        public String getContent() {
            return content;
        }

        public static class Builder {
            private int colorSelected = 0xFFFF4081;
            private int colorNormal = 0xFF757575;
            private int titleTextSize = 16;
            private String content = "";

            public Builder setTextColor(int colorSelected, int colorNormal) {
                this.colorSelected = colorSelected;
                this.colorNormal = colorNormal;
                return this;
            }

            public Builder setTextSize(int sizeSp) {
                this.titleTextSize = sizeSp;
                return this;
            }

            public Builder setContent(String content) {
                this.content = content;
                return this;
            }

            public TabTitle build() {
                return new TabTitle(this);
            }
        }
    }

    /** A tab's icon; the app's adapter gives none. */
    class TabIcon {
    }

    /** A tab's badge; the app's adapter gives none. */
    class TabBadge {
    }
}
