/*
 * Holds one set of text settings as a serializable mutable bean, and autoIncress can step the
 * numbered yangpingbianhao value forward. Every String field starts as an empty string and
 * sjqyIndex as 0, so an instance from the no-argument constructor reads back empty values rather
 * than null. The long constructor fills seventeen fields by position and stamps setTime through
 * TimeUtils. Callers then adjust fields by setter and can call autoIncress to move to the next
 * number while every other field keeps its value.
 */
package com.elmefen.hexagonblueso2.bean;

import com.elmefen.hexagonblueso2.wpc.TimeUtils;

import java.io.Serializable;
import java.text.DecimalFormat;

public class ShezhiBean implements Serializable{
    /**
     * Deserialization does not run the field initializers below, so a field absent from the stream
     * comes back null instead of as an empty string.
     */
    private static final long serialVersionUID = 1L;

    private String setTime="";
    private String shiwuzhonglei="";
    private String yangpingbianhao="";
    private String congleft="";
    private String congright="";
    private String yangpingmingcheng="";
    private String beizhu="";
    private String chouyangshijian="";
    private String xishibeishu="";
    private String tanwei="";
    private String shengchanqiye="";
    private String chanpinshangbiao="";
    private String shoujianqiye="";
    /**
     * The sjqyIndex value is set only through setSjqyIndex, since neither constructor assigns it.
     */
    private int sjqyIndex=0;
    private String shoujiandanwei="";
    private String jiancedanwei="";
    private String jiancerenyuan="";
    private String pici="";
    private String guige="";
    private String yiqixuliehao="";


    /**
     * Leaves every field at its initializer, giving empty strings, sjqyIndex 0 and an empty
     * setTime.
     */
    public ShezhiBean(){
    }

    public ShezhiBean(String yangpingbianhao, String congleft,
                      String congright, String yangpingmingcheng,
                      String beizhu, String chouyangshijian, String xishibeishu,
                      String tanwei, String shengchanqiye,
                      String chanpinshangbiao,String shoujianqiye, String shoujiandanwei,
                      String jiancedanwei, String jiancerenyuan, String pici,
                      String guige, String yiqixuliehao) {
        super();
        // The setTime value is taken from TimeUtils with this pattern when the object is built,
        // not when it is saved, and a later setSetTime call replaces it.
        this.setTime= TimeUtils.getTimeWithFormat("yyyy-MM-dd HH:mm:ss");
        // There is no shiwuzhonglei parameter, so this line leaves the field at its empty-string
        // initializer, and setShiwuzhonglei is the way to fill it.
        this. shiwuzhonglei= shiwuzhonglei;
        this.yangpingbianhao = yangpingbianhao;
        this.congleft = congleft;
        this.congright = congright;
        this.yangpingmingcheng = yangpingmingcheng;
        this.beizhu = beizhu;
        this.chouyangshijian = chouyangshijian;
        this.xishibeishu = xishibeishu;
        this.tanwei = tanwei;
        this.shengchanqiye = shengchanqiye;
        this.chanpinshangbiao = chanpinshangbiao;
        this.shoujiandanwei = shoujiandanwei;
        this.shoujianqiye=  shoujianqiye;
        this.jiancedanwei = jiancedanwei;
        this.jiancerenyuan = jiancerenyuan;
        this.pici = pici;
        this.guige = guige;
        this.yiqixuliehao = yiqixuliehao;
    }

    /**
     * Adds one to the last three characters of yangpingbianhao and keeps everything before them.
     * For example, S20-007 splits into S20- and 007, then 7+1 gives 8, padded to 008, for S20-008.
     * From S20-999 the result is S20-1000, and a further call splits that into S20-1 and 000,
     * giving S20-1001. The value must be non-null and at least three characters long, and its last
     * three characters must parse as an int; otherwise substring or Integer.valueOf throws.
     */
    public void autoIncress(){
        String tag=yangpingbianhao.substring(0, yangpingbianhao.length()-3);//截取固定不变部分
        String index=yangpingbianhao.substring(yangpingbianhao.length()-3,yangpingbianhao.length());//截取可变部分
        DecimalFormat nf=new DecimalFormat("000");//序号补零到三位
        yangpingbianhao=tag+nf.format(Integer.valueOf(index)+1);
    }

    public String getSetTime() {
        return setTime;
    }

    /**
     * Like every setter here, it stores its argument unchecked, so passing null replaces the
     * empty-string default and the getter then returns null.
     */
    public void setSetTime(String setTime) {
        this.setTime = setTime;
    }

    public String getYangpingbianhao() {
        return yangpingbianhao;
    }

    public void setYangpingbianhao(String yangpingbianhao) {
        this.yangpingbianhao = yangpingbianhao;
    }

    public String getTanwei() {
        return tanwei;
    }

    public void setTanwei(String tanwei) {
        this.tanwei = tanwei;
    }

    public String getShoujianqiye() {
        return shoujianqiye;
    }

    public void setShoujianqiye(String shoujianqiye) {
        this.shoujianqiye = shoujianqiye;
    }

    public String getYiqixuliehao() {
        return yiqixuliehao;
    }

    public void setYiqixuliehao(String yiqixuliehao) {
        this.yiqixuliehao = yiqixuliehao;
    }

    public String getBeizhu() {
        return beizhu;
    }

    public void setBeizhu(String beizhu) {
        this.beizhu = beizhu;
    }

    /**
     * The yiqixuliehao and setyiqixuliehao methods read and write the same field as
     * getYiqixuliehao and setYiqixuliehao, so either pair may be used.
     */
    public String yiqixuliehao(){
        return yiqixuliehao;
    }

    public void setyiqixuliehao(String yiqixuliehao){
        this.yiqixuliehao=yiqixuliehao;
    }

    public String getShiwuzhonglei() {
        return shiwuzhonglei;
    }



    public void setShiwuzhonglei(String shiwuzhonglei) {
        this.shiwuzhonglei = shiwuzhonglei;
    }



    public String getChouyangshijian() {
        return chouyangshijian;
    }



    public void setChouyangshijian(String chouyangshijian) {
        this.chouyangshijian = chouyangshijian;
    }



    public String getXishibeishu() {
        return xishibeishu;
    }



    public void setXishibeishu(String xishibeishu) {
        this.xishibeishu = xishibeishu;
    }



    public String getYangpingmingcheng() {
        return yangpingmingcheng;
    }



    public void setYangpingmingcheng(String yangpingmingcheng) {
        this.yangpingmingcheng = yangpingmingcheng;
    }



    public String getJiancedanwei() {
        return jiancedanwei;
    }



    public void setJiancedanwei(String jiancedanwei) {
        this.jiancedanwei = jiancedanwei;
    }



    public String getShengchanqiye() {
        return shengchanqiye;
    }



    public void setShengchanqiye(String shengchanqiye) {
        this.shengchanqiye = shengchanqiye;
    }



    public String getShoujiandanwei() {
        return shoujiandanwei;
    }



    public void setShoujiandanwei(String shoujiandanwei) {
        this.shoujiandanwei = shoujiandanwei;
    }



    public String getChanpinshangbiao() {
        return chanpinshangbiao;
    }



    public void setChanpinshangbiao(String chanpinshangbiao) {
        this.chanpinshangbiao = chanpinshangbiao;
    }



    public String getJiancerenyuan() {
        return jiancerenyuan;
    }



    public void setJiancerenyuan(String jiancerenyuan) {
        this.jiancerenyuan = jiancerenyuan;
    }



    public String getPici() {
        return pici;
    }



    public void setPici(String pici) {
        this.pici = pici;
    }





    public String getCongleft() {
        return congleft;
    }

    public void setCongleft(String congleft) {
        this.congleft = congleft;
    }

    public String getCongright() {
        return congright;
    }

    public void setCongright(String congright) {
        this.congright = congright;
    }

    public String getGuige() {
        return guige;
    }

    public void setGuige(String guige) {
        this.guige = guige;
    }

    public int getSjqyIndex() {
        return sjqyIndex;
    }

    /**
     * Stored as given with no range check, so a negative or out-of-range index is kept unchanged.
     */
    public void setSjqyIndex(int sjqyIndex) {
        this.sjqyIndex = sjqyIndex;
    }
}
