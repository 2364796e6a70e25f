/*
 * Holds one institution's number, name, parent institution number, type and level as plain
 * strings, in a Serializable bean. The constructor sets all five fields and each setter replaces
 * one without any checks, so any field may be null.
 */
package com.briteria.sso.util;

import java.io.Serializable;

public class Institution implements Serializable{
    private String instno = null; //机构号
    private String instname = null; //机构名
    private String toinstno = null; //当属机构
    private String insttype = null; //机构类型
    private String instlevel = null; //机构级别

    /**
     * Arguments are stored in the order given; because all five are strings, swapping two of them
     * at a call site still compiles.
     */
    public Institution(String instno,String instname,String toinstno,String insttype,String instlevel){
        this.instno = instno;
        this.instname = instname;
        this.toinstno = toinstno;
        this.insttype = insttype;
        this.instlevel = instlevel;

    }

    public String getInstlevel() {
        return instlevel;
    }

    public String getInstname() {
        return instname;
    }

    public String getInstno() {
        return instno;
    }

    public String getInsttype() {
        return insttype;
    }

    public String getToinstno() {
        return toinstno;
    }

    public void setInstlevel(String instlevel) {
        this.instlevel = instlevel;
    }

    public void setInstname(String instname) {
        this.instname = instname;
    }

    public void setInstno(String instno) {
        this.instno = instno;
    }

    public void setInsttype(String insttype) {
        this.insttype = insttype;
    }

    public void setToinstno(String toinstno) {
        this.toinstno = toinstno;
    }
}
