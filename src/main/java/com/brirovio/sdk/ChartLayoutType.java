/*
 * Groups, per chart kind, the fixed set of layout choices a caller can pick, each constant
 * answering returnLayoutId from the LayoutInterface it implements with a string made of "layout"
 * and its number. Bar, line, area, scatter, pie, doughnut and Reppie charts each get their own
 * nested enum. A method can therefore accept just the layouts valid for one chart kind, while
 * other code still handles them all through the shared interface. The bar enum has seven constants
 * and each of the other six enums has six.
 */
package com.brirovio.sdk;

public class ChartLayoutType {
    /**
     * Bar charts are the only kind with a seventh layout. Ids run from layout1 to layout7 in
     * declaration order, so ordinal() plus one matches the number in each id.
     */
    public enum BarChartLayoutType implements LayoutInterface {
        LAYOUT1 {
            // Each constant overrides returnLayoutId in its own body rather than storing the id in
            // a field, so a new layout needs a new constant with its own override.
            public String returnLayoutId() {
                return "layout1";
            }
        },
        LAYOUT2 {
            public String returnLayoutId() {
                return "layout2";
            }
        }, LAYOUT3 {
            public String returnLayoutId() {
                return "layout3";
            }
        },
        LAYOUT4 {
            public String returnLayoutId() {
                return "layout4";
            }
        },
        LAYOUT5 {
            public String returnLayoutId() {
                return "layout5";
            }
        },
        LAYOUT6 {
            public String returnLayoutId() {
                return "layout6";
            }
        },
        LAYOUT7 {
            public String returnLayoutId() {
                return "layout7";
            }
        };
    }

    /**
     * The id strings repeat across the nested enums, so layout3 from a bar layout and layout3 from
     * a line layout are equal strings. Only the enum type tells which chart kind is meant.
     */
    public enum LineChartLayoutType implements LayoutInterface {
        LAYOUT1 {
            public String returnLayoutId() {
                return "layout1";
            }
        },
        LAYOUT2 {
            public String returnLayoutId() {
                return "layout2";
            }
        }, LAYOUT3 {
        public String returnLayoutId() {
            return "layout3";
        }
    },
        LAYOUT4 {
            public String returnLayoutId() {
                return "layout4";
            }
        },
        LAYOUT5 {
            public String returnLayoutId() {
                return "layout5";
            }
        },
        LAYOUT6 {
            public String returnLayoutId() {
                return "layout6";
            }
        };
    }

    /**
     * Area layouts mirror the line set exactly: six constants with ids layout1 to layout6.
     */
    public enum AreaChartLayoutType implements LayoutInterface {
        LAYOUT1 {
            public String returnLayoutId() {
                return "layout1";
            }
        },
        LAYOUT2 {
            public String returnLayoutId() {
                return "layout2";
            }
        }, LAYOUT3 {
        public String returnLayoutId() {
            return "layout3";
        }
    },
        LAYOUT4 {
            public String returnLayoutId() {
                return "layout4";
            }
        },
        LAYOUT5 {
            public String returnLayoutId() {
                return "layout5";
            }
        },
        LAYOUT6 {
            public String returnLayoutId() {
                return "layout6";
            }
        };
    }
    /**
     * Scatter layouts use the same six ids, in the same order, as the line and area sets.
     */
    public enum ScatterChartLayoutType implements LayoutInterface {
        LAYOUT1 {
            public String returnLayoutId() {
                return "layout1";
            }
        },
        LAYOUT2 {
            public String returnLayoutId() {
                return "layout2";
            }
        }, LAYOUT3 {
        public String returnLayoutId() {
            return "layout3";
        }
    },
        LAYOUT4 {
            public String returnLayoutId() {
                return "layout4";
            }
        },
        LAYOUT5 {
            public String returnLayoutId() {
                return "layout5";
            }
        },
        LAYOUT6 {
            public String returnLayoutId() {
                return "layout6";
            }
        };
    }

    /**
     * Pie layouts follow the six-id pattern, so LAYOUT4 here returns "layout4" like its
     * counterparts in the other enums.
     */
    public enum PieChartLayoutType implements LayoutInterface {
        LAYOUT1 {
            public String returnLayoutId() {
                return "layout1";
            }
        },
        LAYOUT2 {
            public String returnLayoutId() {
                return "layout2";
            }
        }, LAYOUT3 {
        public String returnLayoutId() {
            return "layout3";
        }
    },
        LAYOUT4 {
            public String returnLayoutId() {
                return "layout4";
            }
        },
        LAYOUT5 {
            public String returnLayoutId() {
                return "layout5";
            }
        },
        LAYOUT6 {
            public String returnLayoutId() {
                return "layout6";
            }
        };
    }
    /**
     * Doughnut layouts repeat the pie set's six ids unchanged.
     */
    public enum DoughnutChartLayoutType implements LayoutInterface {
        LAYOUT1 {
            public String returnLayoutId() {
                return "layout1";
            }
        },
        LAYOUT2 {
            public String returnLayoutId() {
                return "layout2";
            }
        }, LAYOUT3 {
        public String returnLayoutId() {
            return "layout3";
        }
    },
        LAYOUT4 {
            public String returnLayoutId() {
                return "layout4";
            }
        },
        LAYOUT5 {
            public String returnLayoutId() {
                return "layout5";
            }
        },
        LAYOUT6 {
            public String returnLayoutId() {
                return "layout6";
            }
        };
    }
    /**
     * Reppie layouts also stop at LAYOUT6, whose "layout6" is the highest id outside the bar set.
     */
    public enum ReppieChartLayoutType implements LayoutInterface {
        LAYOUT1 {
            public String returnLayoutId() {
                return "layout1";
            }
        },
        LAYOUT2 {
            public String returnLayoutId() {
                return "layout2";
            }
        }, LAYOUT3 {
        public String returnLayoutId() {
            return "layout3";
        }
    },
        LAYOUT4 {
            public String returnLayoutId() {
                return "layout4";
            }
        },
        LAYOUT5 {
            public String returnLayoutId() {
                return "layout5";
            }
        },
        LAYOUT6 {
            public String returnLayoutId() {
                return "layout6";
            }
        };
    }

}
