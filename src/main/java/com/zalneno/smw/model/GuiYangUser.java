package com.zalneno.smw.model;

import java.io.File;

/**
 * What the GuiYang real-name form collected: name, mobile, ID number and, when one was taken, the
 * ID picture.
 */
public class GuiYangUser {

    private final String name;
    private final String tel;
    private final String idcode;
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
