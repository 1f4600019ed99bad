/*
 * Fixed set of themes, each constant implementing getThemeId from ShowThemes.Theme by returning
 * its own constant ID string.
 */
package com.brirovio.sdk;

public enum ThemeName implements ShowThemes.Theme{
    WHITEPAPER{
        public String getThemeId(){
            return "8114000000832732";
        }
    },BEEHIVE{
        public String getThemeId(){
            return "8114000000827570";
        }
    },EXPERIMENTAL{
        public String getThemeId(){
            return "8114000000826894";
        }
    },STROKES{
        public String getThemeId(){
            return "8114000000827439";
        }
    },THEATRICAL{
        public String getThemeId(){
            return "8114000000817378";
        }
    }
}
