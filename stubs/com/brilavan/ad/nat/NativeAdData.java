package com.brilavan.ad.nat;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.brilavan.ad.common.ADParam;

import java.util.List;

/**
 * Stand-in for the ad host's NativeAdData: keeps what the adapter sets on a native ad, its
 * register listeners included, so the host can call them when it shows the ad.
 */
public class NativeAdData extends NativeData {
    private final ADParam param;
    public String renderType;
    public View mediaView;
    public Bitmap adLogo;
    public String title;
    public String desc;
    public String iconUrl;
    public String buttonText;
    public List<String> imageList;
    public RegisterListener registerListener;
    public RegisterViewListener registerViewListener;
    public DownloadListener downloadListener;
    public MediaListener mediaListener;

    public NativeAdData(Context context, ADParam param) {
        this.param = param;
    }

    public ADParam getADParam() {
        return param;
    }

    public void setRenderType(String renderType) {
        this.renderType = renderType;
    }

    public void setMediaView(View mediaView) {
        this.mediaView = mediaView;
    }

    public void setAdLogo(Bitmap adLogo) {
        this.adLogo = adLogo;
    }

    public void setTittle(String title) {
        this.title = title;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setIconBitmapUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public void setImageList(List<String> imageList) {
        this.imageList = imageList;
    }

    public void setRegisterListener(RegisterListener registerListener) {
        this.registerListener = registerListener;
    }

    public void setRegisterViewListener(RegisterViewListener registerViewListener) {
        this.registerViewListener = registerViewListener;
    }

    public DownloadListener getDownloadListener() {
        return downloadListener;
    }

    public MediaListener getMediaListener() {
        return mediaListener;
    }
}
