package com.valvivio.video.view.gift.beans;

import java.util.List;

public class AnimationParameters {
    private CanvasBean canvas;
    private int frameRate;
    private List<LayersBean> layers;
    private int playTimes;

    public CanvasBean getCanvas() {
        return canvas;
    }

    public void setCanvas(CanvasBean canvas) {
        this.canvas = canvas;
    }

    public int getFrameRate() {
        return frameRate;
    }

    public List<LayersBean> getLayers() {
        return layers;
    }

    public int getPlayTimes() {
        return playTimes;
    }

    public static class CanvasBean {
        private PositionBean position;
        private SizeBean size;

        public PositionBean getPosition() {
            return position;
        }

        public void setPosition(PositionBean position) {
            this.position = position;
        }

        public SizeBean getSize() {
            return size;
        }

        public void setSize(SizeBean size) {
            this.size = size;
        }

        public static class PositionBean {
            private double anchorPointX;
            private double anchorPointY;
            private double x;
            private double y;

            public double getAnchorPointX() {
                return anchorPointX;
            }

            public double getAnchorPointY() {
                return anchorPointY;
            }

            public double getX() {
                return x;
            }

            public double getY() {
                return y;
            }
        }

        public static class SizeBean {
            private double aspectRatio;
            private double relativeHeight;
            private double relativeWidth;

            public double getAspectRatio() {
                return aspectRatio;
            }

            public double getRelativeHeight() {
                return relativeHeight;
            }

            public double getRelativeWidth() {
                return relativeWidth;
            }

            public SizeBean() {
            }

            public SizeBean(double relativeWidth, double relativeHeight, double aspectRatio) {
                this.relativeWidth = relativeWidth;
                this.relativeHeight = relativeHeight;
                this.aspectRatio = aspectRatio;
            }
        }
    }

    public static class LayersBean {
        private String key;

        public String getKey() {
            return key;
        }
    }
}
