/*
 * Holds the name, phone and ID number from the real-name form; these three are final and set only
 * by the constructor.
 */
package com.zalneno.smw.model;

import java.io.File;

/**
 * 贵阳实名认证的用户信息: name, phone and ID number typed in the real-name form, and the picture
 * of the ID card when one was taken (none in this flow).
 */
public class GuiYangUser {

    private final String name;
    private final String tel;
    private final String idcode;
    /**
     * No code in this class assigns idPic and there is no setter, so getIdPic returns null.
     */
    private File idPic;

    public GuiYangUser(String name, String tel, String idcode) {
        this.name = name;
        this.tel = tel;
        this.idcode = idcode;
    }

    public String getName() {
        return name;
    }

    public String getTel() {
        return tel;
    }

    public String getIdcode() {
        return idcode;
    }

    public File getIdPic() {
        return idPic;
    }
}
