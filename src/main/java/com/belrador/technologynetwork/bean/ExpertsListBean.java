/*
 * Holds one expert record of forty string fields, each with a getter that returns it and a setter
 * that replaces it, with no checks, defaults or conversion. Values such as times, the birthday,
 * the email and the image and page addresses stay as raw text, so any parsing or validation falls
 * to the code that reads them. A record of this type is one element of the list carried by
 * ExpertsListrequestBean, and toString prints the whole record.
 */
package com.belrador.technologynetwork.bean;

import java.io.Serializable;

public class ExpertsListBean implements Serializable{
    /**
     * Every field starts as null and stays null until its setter runs, so readers must handle null
     * for any of them.
     */
    private String id;
    private String site_id;
    /**
     * A time held as text with no enforced format; comparing two such values as strings orders
     * them correctly only when both use one fixed-width format, because as text "9" sorts after
     * "10".
     */
    private String spide_time;
    /**
     * Stored as given; nothing here checks that it forms a valid address.
     */
    private String url;
    private String infoid;
    private String xxlx;
    private String name;
    private String pub_time;
    private String zgxl;
    private String zylb;
    private String jszc;
    private String yjfx;
    private String byyx;
    private String xb;
    /**
     * Stored as given; any age or date arithmetic needs a parse that can fail on empty or
     * malformed text.
     */
    private String birthday;
    private String zytc;
    private String ssdy;
    private String dwxz;
    private String zw;
    private String grjj;
    private String xxyxqks;
    private String xxyxqjs;
    private String xszbm;
    private String ssdw;
    private String gzyjzyzz;
    private String lxr;
    private String lxdh;
    private String sjhm;
    /**
     * No address check is made, so any string, including an empty one, is accepted.
     */
    private String email;
    private String bmzw;
    private String dwmc;
    private String cz;
    private String yb;
    private String txdz;
    private String xmtp;
    private String xmfj;
    private String cgtype;
    /**
     * Holds an image reference as text; loading it is up to the caller.
     */
    private String headimage;
    /**
     * Here area and industry are single strings, whereas ExpertsListrequestBean carries area as a
     * list of ExpertsListAreaBean.
     */
    private String area;
    private String industry;

    public String getId() {
        return id;
    }

    /**
     * Each setter stores the given reference as is; passing null clears the value.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getSite_id() {
        return site_id;
    }

    public void setSite_id(String site_id) {
        this.site_id = site_id;
    }

    public String getSpide_time() {
        return spide_time;
    }

    public void setSpide_time(String spide_time) {
        this.spide_time = spide_time;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getInfoid() {
        return infoid;
    }

    public void setInfoid(String infoid) {
        this.infoid = infoid;
    }

    public String getXxlx() {
        return xxlx;
    }

    public void setXxlx(String xxlx) {
        this.xxlx = xxlx;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPub_time() {
        return pub_time;
    }

    public void setPub_time(String pub_time) {
        this.pub_time = pub_time;
    }

    public String getZgxl() {
        return zgxl;
    }

    public void setZgxl(String zgxl) {
        this.zgxl = zgxl;
    }

    public String getZylb() {
        return zylb;
    }

    public void setZylb(String zylb) {
        this.zylb = zylb;
    }

    public String getJszc() {
        return jszc;
    }

    public void setJszc(String jszc) {
        this.jszc = jszc;
    }

    public String getYjfx() {
        return yjfx;
    }

    public void setYjfx(String yjfx) {
        this.yjfx = yjfx;
    }

    public String getByyx() {
        return byyx;
    }

    public void setByyx(String byyx) {
        this.byyx = byyx;
    }

    public String getXb() {
        return xb;
    }

    public void setXb(String xb) {
        this.xb = xb;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getZytc() {
        return zytc;
    }

    public void setZytc(String zytc) {
        this.zytc = zytc;
    }

    public String getSsdy() {
        return ssdy;
    }

    public void setSsdy(String ssdy) {
        this.ssdy = ssdy;
    }

    public String getDwxz() {
        return dwxz;
    }

    public void setDwxz(String dwxz) {
        this.dwxz = dwxz;
    }

    public String getZw() {
        return zw;
    }

    public void setZw(String zw) {
        this.zw = zw;
    }

    public String getGrjj() {
        return grjj;
    }

    public void setGrjj(String grjj) {
        this.grjj = grjj;
    }

    public String getXxyxqks() {
        return xxyxqks;
    }

    public void setXxyxqks(String xxyxqks) {
        this.xxyxqks = xxyxqks;
    }

    public String getXxyxqjs() {
        return xxyxqjs;
    }

    public void setXxyxqjs(String xxyxqjs) {
        this.xxyxqjs = xxyxqjs;
    }

    public String getXszbm() {
        return xszbm;
    }

    public void setXszbm(String xszbm) {
        this.xszbm = xszbm;
    }

    public String getSsdw() {
        return ssdw;
    }

    public void setSsdw(String ssdw) {
        this.ssdw = ssdw;
    }

    public String getGzyjzyzz() {
        return gzyjzyzz;
    }

    public void setGzyjzyzz(String gzyjzyzz) {
        this.gzyjzyzz = gzyjzyzz;
    }

    public String getLxr() {
        return lxr;
    }

    public void setLxr(String lxr) {
        this.lxr = lxr;
    }

    public String getLxdh() {
        return lxdh;
    }

    public void setLxdh(String lxdh) {
        this.lxdh = lxdh;
    }

    public String getSjhm() {
        return sjhm;
    }

    public void setSjhm(String sjhm) {
        this.sjhm = sjhm;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getBmzw() {
        return bmzw;
    }

    public void setBmzw(String bmzw) {
        this.bmzw = bmzw;
    }

    public String getDwmc() {
        return dwmc;
    }

    public void setDwmc(String dwmc) {
        this.dwmc = dwmc;
    }

    public String getCz() {
        return cz;
    }

    public void setCz(String cz) {
        this.cz = cz;
    }

    public String getYb() {
        return yb;
    }

    public void setYb(String yb) {
        this.yb = yb;
    }

    public String getTxdz() {
        return txdz;
    }

    public void setTxdz(String txdz) {
        this.txdz = txdz;
    }

    public String getXmtp() {
        return xmtp;
    }

    public void setXmtp(String xmtp) {
        this.xmtp = xmtp;
    }

    public String getXmfj() {
        return xmfj;
    }

    public void setXmfj(String xmfj) {
        this.xmfj = xmfj;
    }

    public String getCgtype() {
        return cgtype;
    }

    public void setCgtype(String cgtype) {
        this.cgtype = cgtype;
    }

    public String getHeadimage() {
        return headimage;
    }

    public void setHeadimage(String headimage) {
        this.headimage = headimage;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getIndustry() {
        return industry;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    @Override
    public String toString() {
        // Prints every field in declaration order with its value in single quotes, so an unset
        // field shows as, for example, id='null'; with forty fields the result is long and
        // includes contact values such as email and sjhm.
        return "ExpertsListBean{" +
                "id='" + id + '\'' +
                ", site_id='" + site_id + '\'' +
                ", spide_time='" + spide_time + '\'' +
                ", url='" + url + '\'' +
                ", infoid='" + infoid + '\'' +
                ", xxlx='" + xxlx + '\'' +
                ", name='" + name + '\'' +
                ", pub_time='" + pub_time + '\'' +
                ", zgxl='" + zgxl + '\'' +
                ", zylb='" + zylb + '\'' +
                ", jszc='" + jszc + '\'' +
                ", yjfx='" + yjfx + '\'' +
                ", byyx='" + byyx + '\'' +
                ", xb='" + xb + '\'' +
                ", birthday='" + birthday + '\'' +
                ", zytc='" + zytc + '\'' +
                ", ssdy='" + ssdy + '\'' +
                ", dwxz='" + dwxz + '\'' +
                ", zw='" + zw + '\'' +
                ", grjj='" + grjj + '\'' +
                ", xxyxqks='" + xxyxqks + '\'' +
                ", xxyxqjs='" + xxyxqjs + '\'' +
                ", xszbm='" + xszbm + '\'' +
                ", ssdw='" + ssdw + '\'' +
                ", gzyjzyzz='" + gzyjzyzz + '\'' +
                ", lxr='" + lxr + '\'' +
                ", lxdh='" + lxdh + '\'' +
                ", sjhm='" + sjhm + '\'' +
                ", email='" + email + '\'' +
                ", bmzw='" + bmzw + '\'' +
                ", dwmc='" + dwmc + '\'' +
                ", cz='" + cz + '\'' +
                ", yb='" + yb + '\'' +
                ", txdz='" + txdz + '\'' +
                ", xmtp='" + xmtp + '\'' +
                ", xmfj='" + xmfj + '\'' +
                ", cgtype='" + cgtype + '\'' +
                ", headimage='" + headimage + '\'' +
                ", area='" + area + '\'' +
                ", industry='" + industry + '\'' +
                '}';
    }
}
