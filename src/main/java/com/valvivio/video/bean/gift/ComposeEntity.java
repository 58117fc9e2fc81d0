/*
 * Holds the outcome of one compose attempt. It carries a success flag, the original and resulting
 * tool images, the resulting name and a failure reason, each with a plain getter and setter that
 * does no checks.
 */
package com.valvivio.video.bean.gift;

public class ComposeEntity {

    /**
     * Defaults to false, so an instance whose setSucess was never called reads as a failed
     * compose.
     */
    private boolean isSucess;      //合成是否成功
    private String toolImg;         //原始道具图片
    private String composeImg;      //合成道具图片
    private String composeName;     //合成道具名称
    private String failReason;      //合成失败原因

    public boolean isSucess() {
        return isSucess;
    }

    public void setSucess(boolean sucess) {
        isSucess = sucess;
    }

    public String getToolImg() {
        return toolImg;
    }

    public void setToolImg(String toolImg) {
        this.toolImg = toolImg;
    }

    public String getComposeImg() {
        return composeImg;
    }

    public void setComposeImg(String composeImg) {
        this.composeImg = composeImg;
    }

    public String getComposeName() {
        return composeName;
    }

    public void setComposeName(String composeName) {
        this.composeName = composeName;
    }

    public String getFailReason() {
        return failReason;
    }

    public void setFailReason(String failReason) {
        this.failReason = failReason;
    }
}
