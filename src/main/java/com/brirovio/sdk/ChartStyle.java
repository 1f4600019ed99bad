/*
 * Lists eight chart styles, each returning through ChartStyleInterface a numeric id equal to its
 * own suffix, so STYLE1 gives 1 and STYLE8 gives 8.
 */
package com.brirovio.sdk;

public enum ChartStyle implements ChartStyleInterface {
    /**
     * Ids follow declaration order, matching ordinal() plus one.
     */
    STYLE1 {
        public int getId() {
            return 1;
        }
    },
    STYLE2 {
        public int getId() {
            return 2;
        }
    }, STYLE3 {
    public int getId() {
        return 3;
    }
},
    STYLE4 {
        public int getId() {
            return 4;
        }
    },
    STYLE5 {
        public int getId() {
            return 5;
        }
    },
    STYLE6 {
        public int getId() {
            return 6;
        }
    },
    STYLE7 {
        public int getId() {
            return 7;
        }
    },
    STYLE8 {
        public int getId() {
            return 8;
        }
    };

}
