/*
 * Orders area entries for a country-code picker. Entries whose code is in a fixed pinned list sort
 * ahead of all others, in that list's order. The rest sort by a sort letter chosen by the device
 * language. Each comparison also overwrites the sort letters of pinned entries with "↑", so
 * callers see that change after sorting.
 */
package com.obvetor.reedlgsapp.common.widget.area;

import android.content.Context;

import com.obvetor.base.utils.log.FLog;
import com.obvetor.reslib.common.bean.AreaBean;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class CountryComparator implements Comparator<AreaBean.Area> {

    private Context context;

    private List<String> areaList = new ArrayList<>();

    public CountryComparator(Context context) {

        this.context = context;

        // The order of these adds sets the pinned order, and index 0 sorts first.
        areaList.add("86");
        areaList.add("852");
        areaList.add("853");
        areaList.add("886");
        areaList.add("44");
        areaList.add("1");
        areaList.add("63");
        areaList.add("81");
        areaList.add("60");
    }

    @Override
    public int compare(AreaBean.Area areal, AreaBean.Area area2) {

        String language = context.getResources().getConfiguration().locale.getLanguage();

        boolean reverl = areaList.contains(area2.getArea());
        boolean reverl2 = areaList.contains(areal.getArea());

        FLog.json("revert1:" + reverl + ";revert2:" + reverl2 + "  ____" + area2.getArea());

        // Returning 1 places the pinned second entry before the first. The shared "↑" mark lets
        // all pinned entries form one letter group.
        if (reverl && !reverl2) {
            area2.setSortLetterscn("↑");
            area2.setSortLettersen("↑");
            return 1;
        } else if (!reverl && reverl2) {
            areal.setSortLetterscn("↑");
            areal.setSortLettersen("↑");
            return -1;
        } else if (reverl && reverl2) {
            // When both are pinned, they order by list index: codes at index 0 and index 4 give a
            // negative result, so index 0 comes first.
            area2.setSortLetterscn("↑");
            area2.setSortLettersen("↑");

            areal.setSortLetterscn("↑");
            areal.setSortLettersen("↑");

            // Two pinned areas with the same code compare as equal.
            return Integer.compare(areaList.indexOf(areal.getArea()), areaList.indexOf(area2.getArea()));

        } else {

            if (language.equals("zh")) {
                if (areal.getSortLetterscn().equals(area2.getSortLetterscn())) {
                    return 0;
                } else if (areal.getSortLetterscn().equals("@") || area2.getSortLetterscn().equals("#")) {
                    return -1;
                } else if (areal.getSortLetterscn().equals("#") || area2.getSortLetterscn().equals("@")) {
                    return 1;
                } else {
                    return areal.getSortLetterscn().compareTo(area2.getSortLetterscn());
                }
            } else if (language.equals("en")) {
                if (areal.getSortLettersen().equals(area2.getSortLettersen())) {
                    return 0;
                } else if (areal.getSortLettersen().equals("@") || area2.getSortLettersen().equals("#")) {
                    return -1;
                } else if (areal.getSortLettersen().equals("#") || area2.getSortLettersen().equals("@")) {
                    return 1;
                } else {
                    return areal.getSortLettersen().compareTo(area2.getSortLettersen());
                }
            } else {
                // Under any language other than zh or en, unpinned entries all compare as equal.
                return 0;
            }

        }
    }

}
