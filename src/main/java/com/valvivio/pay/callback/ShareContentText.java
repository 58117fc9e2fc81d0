/*
 * Text-only share content: getSummary is the only getter that returns a value; all the others
 * return null.
 */
package com.valvivio.pay.callback;

public class ShareContentText extends ShareContent {
    private String summary;

    public ShareContentText(String summary){
        this.summary = summary;
    }
    @Override
    public String getSummary() {
        return summary;
    }

    @Override
    public int getType() {
        // Both Tencent share handlers switch only on types 2 and 3, so content of type 1 reaches
        // no SDK call there.
        return 1;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public String getTargetUrl() {
        return null;
    }

    @Override
    public String getImageUrl() {
        return null;
    }

    @Override
    public String getExtra() {
        return null;
    }
}
