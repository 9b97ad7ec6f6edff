/*
 * Stores and reads exhibition category trees. Rows are written as ContentValues through
 * upsertValue. Reads always filter on IsDeleted = "0" and usually order by SortOrder ascending. A
 * child links to its parent by ParentyId, which holds the parent's CategoryId, so a tree walk runs
 * one child query per node, recursively; a ParentyId chain that loops back would recurse without
 * end. Event filtering keeps a category only if its EventCode is "Global" or equals one of the two
 * event codes supplied.
 */
package com.obvetor.reslib.common.db.dao;

import android.content.ContentValues;
import android.content.Context;

import com.obvetor.reslib.common.bean.db.Category;

import java.util.ArrayList;
import java.util.List;

//类别
public class CategoryDao extends BaseDbDao {
    @Override
    public Class getType() {
        return Category.class;
    }

    //更新数据
    public long Initupsert(Context context, List<Category> cs) {
        // A null list writes nothing and returns 0; an empty list still reaches upsertValue, with
        // no rows.
        if (cs == null) {
            return 0;
        }
        ArrayList<ContentValues> cates = new ArrayList<>();
        for (Category c : cs) {
            ContentValues values = new ContentValues();
            values.put("Name", c.getName());
            values.put("CategoryId", c.getCategoryId());
            values.put("Code", c.getCode());
            values.put("Description", c.getDescription());
            values.put("EventCode", c.getEventCode());
            values.put("IsDeleted", c.getIsDeleted());
            values.put("ParentyId", c.getParentyId());
            values.put("SortOrder", c.getSortOrder());
            cates.add(values);
        }
        return upsertValue(context, cates);
    }
    /**
     * 获取大会展会可选分类根节点
     * @param context
     * @param code
     * @param ueventCode 大会
     * @param seventCode 展会
     * @return
     */
    public List<Category> getCategoryRoot(Context context,String code,String ueventCode,String seventCode){
        List<Category> indatas = new ArrayList<>();
        List<Category> basedatas = new ArrayList<>();
            // Step one: every non-deleted category whose Code matches, with no ordering.
            List<Category> temps = querry(context, "Code = ? AND IsDeleted = ?"
                    , new String[]{code, "0"}, null);
        if (temps != null && temps.size() > 0) {
                // Step two: only the direct children of each root are gathered, root by root, each
                // group ordered by SortOrder; grandchildren are not read.
                for (int j = 0; j < temps.size(); j++) {
                    List<Category> tempqs = querry(context, "ParentyId = ? AND IsDeleted = ? "
                        , new String[]{temps.get(j).getCategoryId(), "0"}, "SortOrder asc");
                    basedatas.addAll(tempqs);
                }
            }
        // Step three: keep the children whose EventCode is Global or matches either code, exactly
        // and case-sensitively. For children coded Global, U1 and X with ueventCode U1, the first
        // two are returned.
        for (Category c : basedatas) {
                    if(c.getEventCode().equals("Global")||c.getEventCode().equals(ueventCode)||c.getEventCode().equals(seventCode)){
                        indatas.add(c);
                    }
        }
        return indatas;
    }

    /**
     * 直接子类别
     *
     */
    public List<Category> getDirectChildren(Context context, String Parenty){
        return querry(context
                , "ParentyId = ?  AND IsDeleted = ?"
                , new String[]{Parenty, "0"}, "SortOrder asc");
    }

    /**
     * 搜索使用的类别
     * @param context
     * @param code
     * @return
     */
    public List<String> extendCategoryIds(Context context, String[] code) {
        List<String> categoriesId = new ArrayList<>();
        // A null array gives an empty list. Overlapping roots give repeated ids, because nothing
        // removes duplicates.
        if (code == null) return categoriesId;
        for (String rootid : code) {
            List<String> temp = getChildCategories(context, rootid);
            if (temp != null) {
                    categoriesId.addAll(temp);
             }
        }
        return categoriesId;
    }

    /**
     *  单一类别
     * @param context
     * @param rootid
     * @return
     */
    public List<String> getChildCategories(Context context, String rootid) {
        List<String> categoriesId = new ArrayList<>();
        // The root id is added first even if no row has that id, so the result is never empty. The
        // order is depth-first: a root R with children C1 (which has child G) and C2 yields R, C1,
        // G, C2.
        categoriesId.add(rootid);
        List<Category> temps = querry(context, "ParentyId = ?  AND IsDeleted = ?"
                , new String[]{rootid, "0"}, "SortOrder asc");
        if (temps != null) {
            for (Category cate : temps) {
                List<String> tempids = getChildCategories(context, cate.getCategoryId());
                if (tempids != null) {
                    categoriesId.addAll(tempids);
                }
            }
        }
        return categoriesId;
    }

    /**
     * Works like getChildCategories but returns Category objects filtered by event code. Each
     * subtree is filtered before it is merged, so a child whose code fails is dropped while its
     * matching descendants are kept. The category c itself survives only if its own code passes.
     */
    private List<Category> getCategories(Context context, Category c, String ueventCode, String seventCode) {
        List<Category> categories = new ArrayList<>();
        List<Category> basedatas = new ArrayList<>();
        basedatas.add(c);
        List<Category> temps = querry(context, "ParentyId = ?  AND IsDeleted = ?"
                , new String[]{c.getCategoryId(), "0"}, "SortOrder asc");
        if (temps != null) {
            for (Category cate : temps) {
                List<Category> tempids = getCategories(context, cate, ueventCode, seventCode);
                if (tempids != null) {
                    basedatas.addAll(tempids);
                }
            }
        }
        for (Category cate : basedatas) {
            if(cate.getEventCode().equals("Global")||cate.getEventCode().equals(ueventCode)||cate.getEventCode().equals(seventCode)){
                categories.add(cate);
            }
        }
        return categories;
    }

    /**
     * 二级类别 RequestCode
     *  RequestParenty
     *  三级类别 RequestCategory
     */
    public List<Category> RequestCode(Context context) {
        // Top-level exhibitor categories, found by the fixed Code EXHIBITORROOT.
        return querry(context, "Code = ? AND IsDeleted = ?"
                , new String[]{"EXHIBITORROOT", "0"}, "SortOrder asc");
    }
    public List<Category> RequestParenty(Context context, String id) {
        return querry(context, "ParentyId = ? AND IsDeleted = ?"
                , new String[]{id, "0"}, "SortOrder asc");
    }
    /**
     * Runs the same query as RequestParenty; the two names only mark the third level versus the
     * second.
     */
    public List<Category> RequestCategory(Context context, String id) {
        return querry(context, "ParentyId = ? AND IsDeleted = ?"
                , new String[]{id, "0"}, "SortOrder asc");
    }




}
