/*
 * Reads and writes IntentionCategory rows through the shared BaseDbDao helpers. Writes go straight
 * to the inherited upsert. Reads take a comma-separated code string, split it into separate values
 * and bind each one to its own placeholder in a raw SQL query that also keeps only rows whose
 * isDeleted is '0'.
 */
package com.obvetor.reedlgsapp.common.db.dao;

import android.content.Context;

import com.obvetor.reslib.common.bean.db.IntentionCategory;
import com.obvetor.reslib.common.db.SQLiteHelper;
import com.obvetor.reslib.common.db.dao.BaseDbDao;

import java.util.ArrayList;
import java.util.List;

public class CategoryListDao extends BaseDbDao<IntentionCategory> {

    @Override
    public Class<IntentionCategory> getType() {
        return IntentionCategory.class;
    }

    /**
     * A null list returns 0 without touching the database; any other list, even an empty one, is
     * passed to the inherited upsert and its result is returned.
     */
    public long initUpsert(Context context, List<IntentionCategory> mList) {
        if (mList == null){
            return 0;
        }
        return super.upsert(context, mList);
    }



    public List<IntentionCategory> findAll(Context context,String eventCodes) {

        List<String> codes = splitCodes(eventCodes);
        // One '?' is added per parsed code, joined by commas, so the codes are bound as arguments
        // rather than written into the SQL; for codes a, b, c the clause reads in (?,?,?).
        StringBuilder placeholders = new StringBuilder();
        for (int i = 0; i < codes.size(); i++) {
            if (i > 0) {
                placeholders.append(",");
            }
            placeholders.append("?");
        }
        String sql = "select * from IntentionCategory " + "where  eventCode in ("+placeholders+") and isDeleted ='0'";
        return SQLiteHelper.getInstanceQuerry(context).rawQuerry(IntentionCategory.class, sql, codes.toArray(new String[0]));
    }

    /**
     * Splits on commas, trims each part, skips blank parts and strips one pair of matching outer
     * quotes; single-quoted parts also turn doubled quotes back into one. For the input 'a''b',
     * "c" ,, d the result is a'b, c and d. A null input gives an empty list.
     */
    private static List<String> splitCodes(String eventCodes) {
        List<String> codes = new ArrayList<>();
        if (eventCodes == null) {
            return codes;
        }
        for (String part : eventCodes.split(",")) {
            String code = part.trim();
            if (code.isEmpty()) {
                continue;
            }
            // The length check keeps a lone quote character from being taken as both the opening
            // and the closing quote.
            if (code.length() >= 2 && code.startsWith("'") && code.endsWith("'")) {
                code = code.substring(1, code.length() - 1).replace("''", "'");
            } else if (code.length() >= 2 && code.startsWith("\"") && code.endsWith("\"")) {
                code = code.substring(1, code.length() - 1);
            }
            codes.add(code);
        }
        return codes;
    }
}
