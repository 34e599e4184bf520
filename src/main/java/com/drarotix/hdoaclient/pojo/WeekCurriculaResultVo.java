/*
 * Bundles a week result: a list of OrdinalVo, a list of WeekCurriculaItemVo and a maxOrdinal int.
 * Both list getters create and store an empty ArrayList when the field is null, so they never
 * return null.
 */
package com.drarotix.hdoaclient.pojo;

import java.util.ArrayList;
import java.util.List;

public class WeekCurriculaResultVo {
    private List<OrdinalVo> ordinallist;
    private List<WeekCurriculaItemVo> itemlist;
    /**
     * Changed only through its setter and not derived from itemlist, so it stays 0 unless set.
     */
    private int maxOrdinal;


    public int getMaxOrdinal() {
        return maxOrdinal;
    }

    public void setMaxOrdinal(int maxOrdinal) {
        this.maxOrdinal = maxOrdinal;
    }

    public List<OrdinalVo> getOrdinallist() {
        if(ordinallist==null){
            ordinallist=new ArrayList<>();
        }
        return ordinallist;
    }

    public void setOrdinallist(List<OrdinalVo> ordinallist) {
        this.ordinallist = ordinallist;
    }

    public List<WeekCurriculaItemVo> getItemlist() {
        if(itemlist==null){
            itemlist=new ArrayList<>();
        }
        return itemlist;
    }

    public void setItemlist(List<WeekCurriculaItemVo> itemlist) {
        this.itemlist = itemlist;
    }
}
