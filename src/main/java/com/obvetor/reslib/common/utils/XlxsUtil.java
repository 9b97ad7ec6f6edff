/*
 * Both exporters build a list of string rows, titles first, and pass it to write. write places row
 * r, column c into one sheet named after the export and saves a new file whose name carries the
 * export name and the current time.
 */
package com.obvetor.reslib.common.utils;

import android.content.Context;

import com.obvetor.reslib.common.bean.db.BusinessCard;
import com.obvetor.reslib.common.bean.db.Leads;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

/**
 * Writes leads or business cards to an .xls file (first row titles) and returns its path.
 */
public class XlxsUtil {

    public static String exportXlxs(Context context, List<Leads> leads) {
        List<String[]> rows = new ArrayList<>();
        // Title order must match the getter order below, because write places values by array
        // index.
        rows.add(new String[]{"姓名", "公司", "职位", "电话", "邮箱", "扫描时间", "备注"});
        for (Leads l : leads) {
            rows.add(new String[]{l.getNAME(), l.getCOMPANY(), l.getJOBTITLE(), l.getMOBILEPHONE(), l.getEMAIL(), l.getSCANTIME(), l.getREMARK()});
        }
        return write(context, "leads", rows);
    }

    public static String exportXlxs2(Context context, List<BusinessCard> cards) {
        List<String[]> rows = new ArrayList<>();
        rows.add(new String[]{"姓名", "公司", "职位", "手机", "电话", "邮箱", "传真", "网址", "地址"});
        for (BusinessCard c : cards) {
            rows.add(new String[]{c.getName(), c.getCompanyName(), c.getPosition(), c.getPhone(), c.getTelephone(), c.getEmail(), c.getFax(), c.getWebsite(), c.getAddress()});
        }
        return write(context, "businesscards", rows);
    }

    private static String write(Context context, String name, List<String[]> rows) {
        File dir = context.getExternalFilesDir(null);
        // App-specific external storage is used when available, otherwise the internal files dir;
        // the millisecond suffix keeps repeated exports from overwriting each other.
        File file = new File(dir != null ? dir : context.getFilesDir(), name + "_" + System.currentTimeMillis() + ".xls");
        try {
            WritableWorkbook workbook = Workbook.createWorkbook(file);
            WritableSheet sheet = workbook.createSheet(name, 0);
            for (int r = 0; r < rows.size(); r++) {
                String[] row = rows.get(r);
                for (int c = 0; c < row.length; c++) {
                    // Label takes the column before the row; null fields become empty cells.
                    sheet.addCell(new Label(c, r, row[c] == null ? "" : row[c]));
                }
            }
            // Sheet contents reach the file only through write, and close ends the workbook.
            workbook.write();
            workbook.close();
        } catch (Exception e) {
            // The error is only printed, and the path below is still returned, so the file at that
            // path may be missing or incomplete.
            e.printStackTrace();
        }
        return file.getAbsolutePath();
    }
}
