/*
 * Tree of one invitation layout. Each page has a page-level StylesDTO for its background and a
 * list of ElementsDTO. Each element carries its own ElementsDTO.StylesDTO for placement and text,
 * plus an optional ChildStylesDTO. Field names mirror the JSON keys. Only the cover, the custom
 * song, an element's id and an element's value have setters, so these are the parts an editor can
 * change in place. Everything else is read-only.
 */
package com.fenvelin.modle;

import java.util.List;

/**
 * One invitation's page layout, as the template's mouldInfo / the card's cardInfo JSON holds it:
 * the design size, the pages with their elements, the cover and the songs.
 */
public class InvitationModel {
    /**
     * Design width and height. Element left, top, width and height are in the same design units,
     * so drawing them scales by the on-screen size divided by these.
     */
    private int width;
    private int height;
    private String coverImg;
    private String originSong;
    private String customSong;
    /**
     * Getters return this list itself, not a copy, so changes to its elements change the model.
     */
    private List<PagesDTO> pages;

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    public String getOriginSong() {
        return originSong;
    }

    public String getCustomSong() {
        return customSong;
    }

    public void setCustomSong(String customSong) {
        this.customSong = customSong;
    }

    public List<PagesDTO> getPages() {
        return pages;
    }

    public static class PagesDTO {
        /**
         * Background of the whole page, of type PagesDTO.StylesDTO, not the element style of the
         * same simple name.
         */
        private StylesDTO styles;
        private List<ElementsDTO> elements;

        public StylesDTO getStyles() {
            return styles;
        }

        public List<ElementsDTO> getElements() {
            return elements;
        }

        public static class StylesDTO {
            private String backgroundImage;
            private String backgroundColor;

            public String getBackgroundImage() {
                return backgroundImage;
            }

            public String getBackgroundColor() {
                return backgroundColor;
            }
        }

        /** One element of a page: text, image, photo slot, calendar, countdown, colour block or map. */
        public static class ElementsDTO {
            /**
             * Editable through setId, so the id can be rewritten after the layout is loaded.
             */
            private int id;
            private String type;
            /**
             * The element's content as text; setValue replaces it in place, and the change shows
             * when the model is written back out.
             */
            private String value;
            /**
             * Inside ElementsDTO, StylesDTO resolves to the nested ElementsDTO.StylesDTO, the
             * placement and text style, not the page background class.
             */
            private StylesDTO styles;
            /**
             * Stays null for elements whose layout has no child styles; callers must check before
             * reading it.
             */
            private ChildStylesDTO childStyles;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getType() {
                return type;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }

            public StylesDTO getStyles() {
                return styles;
            }

            public ChildStylesDTO getChildStyles() {
                return childStyles;
            }

            /** Position, size and text style in design units. */
            public static class StylesDTO {
                private double left;
                private double top;
                private double width;
                private double height;
                /**
                 * An Integer rather than an int, so a missing stacking order stays null and is
                 * distinguishable from an explicit 0.
                 */
                private Integer zIndex;
                private String fontFamily;
                /**
                 * Numeric style fields are primitives and read as 0 when absent, so a caller
                 * cannot tell a missing size from a zero one.
                 */
                private double fontSize;
                private double lineHeight;
                private double letterSpacing;
                private String fontWeight;
                private String fontStyle;
                private String textAlign;
                private String textDecoration;
                private String color;
                /**
                 * Initialised to 1, so an element built without an opacity value is fully opaque
                 * rather than invisible.
                 */
                private double opacity = 1;
                private double rotate;
                /**
                 * Kept as text, unlike the numeric position fields, so any unit in the value is
                 * left for the renderer to parse.
                 */
                private String borderRadius;
                private String backgroundColor;

                public double getLeft() {
                    return left;
                }

                public double getTop() {
                    return top;
                }

                public double getWidth() {
                    return width;
                }

                public double getHeight() {
                    return height;
                }

                public Integer getZIndex() {
                    return zIndex;
                }

                public String getFontFamily() {
                    return fontFamily;
                }

                public double getFontSize() {
                    return fontSize;
                }

                public double getLineHeight() {
                    return lineHeight;
                }

                public double getLetterSpacing() {
                    return letterSpacing;
                }

                public String getFontWeight() {
                    return fontWeight;
                }

                public String getFontStyle() {
                    return fontStyle;
                }

                public String getTextAlign() {
                    return textAlign;
                }

                public String getTextDecoration() {
                    return textDecoration;
                }

                public String getColor() {
                    return color;
                }

                public double getOpacity() {
                    return opacity;
                }

                public double getRotate() {
                    return rotate;
                }

                public String getBorderRadius() {
                    return borderRadius;
                }

                public String getBackgroundColor() {
                    return backgroundColor;
                }
            }

            /** Extra style of calendars, countdowns, colour blocks and photo slots. */
            public static class ChildStylesDTO {
                private String dateFormat;
                private String subType;
                private String backgroundColor;
                /**
                 * Text here, while the element's own opacity is a double defaulting to 1. This
                 * value is null when absent and must be parsed by the caller.
                 */
                private String backgroundOpacity;
                /**
                 * The only numeric child style; it reads as 0 when the layout gives none.
                 */
                private double borderWidth;
                private String borderColor;
                private String color;
                private String curDateColor;
                private String iconUrl;
                private String watermark;
                private String orientation;

                public String getDateFormat() {
                    return dateFormat;
                }

                public String getSubType() {
                    return subType;
                }

                public String getBackgroundColor() {
                    return backgroundColor;
                }

                public String getBackgroundOpacity() {
                    return backgroundOpacity;
                }

                public double getBorderWidth() {
                    return borderWidth;
                }

                public String getBorderColor() {
                    return borderColor;
                }

                public String getColor() {
                    return color;
                }

                public String getCurDateColor() {
                    return curDateColor;
                }

                public String getIconUrl() {
                    return iconUrl;
                }

                public String getWatermark() {
                    return watermark;
                }

                public String getOrientation() {
                    return orientation;
                }
            }
        }
    }
}
