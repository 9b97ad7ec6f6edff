/*
 * Stores and queries exhibition products in the local SQLite database, joined with the companies
 * that show them. Initupsert turns downloaded Product beans into ContentValues rows and hands them
 * to the inherited upsertValue. Before converting, it reads the current favourites through
 * LikeProduct so each product keeps its IsCollect flag. It also derives the SortCn and SortEn
 * index letters from the JSON-encoded multilingual name. The read methods run raw LEFT OUTER JOIN
 * queries against CompanyProfile that alias the company columns as Company, Vips, News and
 * StandRef, so they fill the Product bean. searchProduct depends on formatConditionStr, which may
 * split a stand filter into several WHERE clauses whose results are concatenated.
 */
package com.obvetor.reslib.common.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.obvetor.reslib.common.bean.DbQProductAndCompany;
import com.obvetor.reslib.common.bean.LanguageBean;
import com.obvetor.reslib.common.bean.db.Product;
import com.obvetor.reslib.common.bean.db.Stand;
import com.obvetor.reslib.common.db.SQLiteHelper;
import com.obvetor.reslib.common.utils.CharacterParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 产品信息表
 *
 */
public class ProductDao extends BaseDbDao {

    public ProductDao() {
        super();
    }

    @Override
    public Class getType() {
        return Product.class;
    }


    /**
     * Assigned at the start of each Initupsert call and used only within it, to spell names for
     * the sort letters.
     */
    private CharacterParser characterParser;
    /**
     * Returns 0 without touching the database when value is null; otherwise returns what
     * upsertValue reports for the converted rows. The favourites are read before any row is built
     * so their IsCollect values can be copied into the incoming rows.
     */
    public long Initupsert(Context context, List<Product> value) {
        if(value == null ) return 0;
        characterParser = CharacterParser.getInstance();
        List<Product> saveLikeProducts = LikeProduct(context);
        //判断是否是新的value是否是新的,如果是新的则更新bean,且保留收藏的数据
        ArrayList<ContentValues> values = new ArrayList<>();
        // 转换成对应的 values
        for (Product bean : value) {
            ContentValues contentValues = new ContentValues();
            // Linear scan of the saved favourites for the same ProductId. When none matches, no
            // IsCollect value is put for this row at all, so the downloaded bean's own flag is not
            // written.
            for (Product likeItem : saveLikeProducts) {
                if (likeItem.getProductId().equals(bean.getProductId())
                        ) {
                    contentValues.put("IsCollect", likeItem.getIsCollect());
                    break;
                }
            }
            if(bean.getProductId().equalsIgnoreCase("78-1399291")){
                Log.e("tag",bean.getProductId());
            }
            contentValues.put("CompanyProfileId",bean.getCompanyProfileId());//公司主表Id
            contentValues.put("Company",bean.getCompany());//公司名字
            contentValues.put("ProductId", bean.getProductId());
            contentValues.put("Brand", bean.getBrand()); //品牌
            contentValues.put("CategoryIds", bean.getCategoryIds()); //类别
            contentValues.put("Description", bean.getDescription()); //简介
            contentValues.put("EventEditionId", bean.getEventEditionId()); //展会版本ID
            contentValues.put("ImageUrls", bean.getImageUrls());//图片路径
            contentValues.put("Name", bean.getName()); //产品名称
            contentValues.put("IsDeleted", bean.getIsDeleted());//已删除
            contentValues.put("News", bean.getNews());//新产品
            contentValues.put("NumComplaint", bean.getNumComplaint()); //投诉数
            contentValues.put("NumFav", bean.getNumFav()); //收藏数
            contentValues.put("NumView", bean.getNumView());//浏览次数
            contentValues.put("PublishDate", bean.getPublishDate()); //发布日期
            contentValues.put("SortOrder", bean.getSortOrder());//排序顺序
            contentValues.put("StandRef", bean.getStandRef());//展位参考
            contentValues.put("Vips", bean.getVips());//VIP客户
            contentValues.put("IsPublished", bean.getIsPublished());
            contentValues.put("Resources",bean.getResources());

            String name = bean.getName();

            try {
                LanguageBean languageBean = null;

                String namesCN = null;
                String namesEN = null;
                // The name holds a JSON object with CN and EN fields. If it fails to parse or any
                // step below throws, the catch skips both sort columns, but the row is still added
                // with all its other columns.
                languageBean = JSON.parseObject(name, LanguageBean.class);
                namesCN = languageBean.getCN();
                namesEN = languageBean.getEN();




                // SortCn prefers the Chinese name and falls back to the English one. The
                // spelling's first character is upper-cased and kept only if it is a letter A to
                // Z, so a lowercase start is accepted. A spelling that starts with a digit or
                // symbol, or an empty spelling, stores '#'.
                if (namesCN != null && !namesCN.equals("") && namesCN.length() != 0) {
                    String pinyinEN = characterParser.converterToSpell(namesCN);
                    if (pinyinEN != null && pinyinEN.length() > 0){
                        String lettersEN = pinyinEN.substring(0, 1).toUpperCase();
                        if (lettersEN != null && lettersEN.matches("[A-Z]")) {
                            contentValues.put("SortCn",lettersEN);
                        }else {
                            contentValues.put("SortCn","#");
                        }
                    }else {
                        contentValues.put("SortCn","#");
                        // Only this branch and two of the SortEn branches also set the sort value
                        // on the bean itself; the stored row always takes its value from
                        // contentValues.
                        bean.setSortCn("#");
                    }
                }else {
                    String pinyinEN = characterParser.converterToSpell(namesEN);
                    if (pinyinEN != null && pinyinEN.length() > 0){
                        String lettersEN = pinyinEN.substring(0, 1).toUpperCase();
                        if (lettersEN != null && lettersEN.matches("[A-Z]")) {
                            contentValues.put("SortCn",lettersEN);
                        }else {
                            contentValues.put("SortCn","#");
                        }
                    }else {
                        contentValues.put("SortCn","#");
                    }
                }
                // SortEn mirrors SortCn with the priority swapped: the English name first, then
                // the Chinese one, and '#' when both are null or empty.
                if (namesEN != null && !namesEN.equals("") && namesEN.length() != 0) {
                    String pinyinEN = characterParser.converterToSpell(namesEN);
                    if (pinyinEN != null && pinyinEN.length() > 0){
                        String lettersEN = pinyinEN.substring(0, 1).toUpperCase();
                        if (lettersEN != null && lettersEN.matches("[A-Z]")) {
                            contentValues.put("SortEn",lettersEN);
                            bean.setSortEn(lettersEN);
                        }else {
                            contentValues.put("SortEn","#");
                        }
                    }else {
                        contentValues.put("SortEn","#");
                        bean.setSortEn("#");
                    }
                } else if (namesCN != null &&  !namesCN.equals("")) {
                    String pinyinEN = characterParser.converterToSpell(namesCN);
                    if (pinyinEN != null && pinyinEN.length() > 0){
                        String lettersEN = pinyinEN.substring(0, 1).toUpperCase();
                        if (lettersEN != null && lettersEN.matches("[A-Z]")) {
                            contentValues.put("SortEn",lettersEN);
                        }else {
                            contentValues.put("SortEn","#");
                        }
                    }else {
                        contentValues.put("SortEn","#");
                    }
                }else {
                    contentValues.put("SortEn","#");
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            values.add(contentValues);
        }
        long result = upsertValue(context, values);
        return result;
    }

    /**
     * Lists the published, non-deleted products of one company in SortOrder. Because the WHERE
     * clause tests CompanyProfile columns, products with no matching company row drop out despite
     * the outer join.
     */
    public List<Product> findProductCompanyProfileId(Context context, String companyProfileId) {
        List<Product> companys = SQLiteHelper
                .getInstanceQuerry(context)
                .rawQuerry(Product.class, "select " +
                        "Product.* ," +
                        "CompanyProfile.Name as Company , CompanyProfile.IsVip AS Vips, CompanyProfile.IsNew AS News,CompanyProfile.StandRef " +
                        "from (" +
                        "Product " +
                        "LEFT OUTER JOIN CompanyProfile on Product.CompanyProfileId = CompanyProfile.CompanyProfileId" +
                        ") " +
                        "where Product.CompanyProfileId = ? " +
                        "And Product.IsDeleted = ? " +
                        "And Product.IsPublished = ? " +
                        "And CompanyProfile.IsDeleted = ? " +
                        "And CompanyProfile.IsPublished = ? " +
                        "order by SortOrder asc", new String[]{companyProfileId, "0", "1", "0", "1"});
        return companys;
    }


    /**
     * Runs one query per WHERE clause from formatConditionStr and appends the results in clause
     * order. An empty clause means the room filter matched no stand, and the list collected so far
     * is returned. That clause is only ever produced alone, so in that case the result is empty.
     */
    public List<Product> searchProduct(Context context,
                                       String[] roomName,
                                       String[] categoryIds,
                                       boolean vip,
                                       boolean newExpo,
                                       String eventEditionId) {
        String where = "";
        List list = new ArrayList();

        ArrayList<String> whereArrayList=  formatConditionStr(context, roomName, categoryIds, vip, newExpo, eventEditionId);
        for(int i=0;i<whereArrayList.size();i++){
            where=whereArrayList.get(i);

            if(where.equals("")){
                return list;
            }
            // distinct removes duplicates within one clause's result only; rows returned by
            // different clauses are appended without de-duplication.
            String str = "select distinct Product.* ,CompanyProfile.Name as Company , CompanyProfile.IsVip AS Vips, CompanyProfile.IsNew AS News,CompanyProfile.StandRef " +
                    "from (" +
                    "Product " +
                    "LEFT OUTER JOIN CompanyProfile on Product.CompanyProfileId = CompanyProfile.CompanyProfileId" +
                    ")";
            List<Product> products= SQLiteHelper
                    .getInstanceQuerry(context)
                    .rawQuerry(Product.class, str+where+"order by SortOrder asc",null);
            list.addAll(products);


        }


        return list;
    }

    /**
     * The parameter named venueId is matched as a substring of Product.CategoryIds through the
     * surrounding % wildcards. This query filters on deleted flags only, not on IsPublished.
     */
    public List<Product> searchProductByfindCompany(Context context, String venueId,String eventEditionId) {
        List<Product> companys = SQLiteHelper
                .getInstanceQuerry(context)
                .rawQuerry(Product.class, "select " +
                        " distinct Product.* ," +
                        "CompanyProfile.Name as Company , CompanyProfile.IsVip AS Vips, CompanyProfile.IsNew AS News,CompanyProfile.StandRef " +
                        "from (" +
                        "Product " +
                        "LEFT OUTER JOIN CompanyProfile on Product.CompanyProfileId = CompanyProfile.CompanyProfileId" +
                        ") " +
                        "where Product.CategoryIds like ? " +
                        "And Product.EventEditionId = ? " +
                        "And Product.IsDeleted = ? " +
                        "And CompanyProfile.IsDeleted = ? " +
                        "order by SortOrder asc", new String[]{"%"+venueId+"%",eventEditionId, "0", "0"});
        return companys;
    }

    /**
     * Lists every published, non-deleted product of an edition. Only a locale exactly equal to
     * Locale.US orders ties in SortOrder by SortEn. Any other locale, including other English
     * ones, orders them by SortCn.
     */
    public List<Product> ProductByfindCompanyAll(Context context,String eventEditionId) {
        List<Product> companys = null;
        Locale locale = context.getResources().getConfiguration().locale;
        if (locale.equals(Locale.US)){
            companys = SQLiteHelper
                    .getInstanceQuerry(context)
                    .rawQuerry(Product.class, "select " +
                            "Product.* ," +
                            "CompanyProfile.Name as Company , " +
                            "CompanyProfile.IsVip AS Vips, " +
                            "CompanyProfile.IsNew AS News," +
                            "CompanyProfile.StandRef " +
                            "from (" +
                            "Product " +
                            "LEFT OUTER JOIN CompanyProfile on Product.CompanyProfileId = CompanyProfile.CompanyProfileId)" +
                            " where " +
                            " Product.EventEditionId = ? " +
                            "And Product.IsDeleted = ? " +
                            "And CompanyProfile.IsDeleted = ? " +
                            "And Product.IsPublished = ? " +
                            " And CompanyProfile.IsPublished = ? " +
                            " order by SortOrder ,SortEn asc", new String[]{eventEditionId, "0", "0", "1","1"});

        }else{
            companys = SQLiteHelper
                    .getInstanceQuerry(context)
                    .rawQuerry(Product.class, "select " +
                            "Product.* ," +
                            "CompanyProfile.Name as Company , " +
                            "CompanyProfile.IsVip AS Vips, " +
                            "CompanyProfile.IsNew AS News," +
                            "CompanyProfile.StandRef " +
                            "from (" +
                            "Product " +
                            "LEFT OUTER JOIN CompanyProfile on Product.CompanyProfileId = CompanyProfile.CompanyProfileId)" +
                            " where " +
                            " Product.EventEditionId = ? " +
                            "And Product.IsDeleted = ? " +
                            "And CompanyProfile.IsDeleted = ? " +
                            "And Product.IsPublished = ? " +
                            " And CompanyProfile.IsPublished = ? " +
                            " order by SortOrder ,SortCn asc", new String[]{eventEditionId, "0", "0", "1","1"});
        }
        return companys;
    }

    /**
     * Returns every non-deleted product marked as a favourite (IsCollect 1), across all editions;
     * Initupsert uses it to carry the flags over.
     */
    public List<Product> LikeProduct(Context context) {
        List<Product> companyProfileList = super.querry(context ,
                "IsCollect = ? and IsDeleted = ?", new String[]{"1","0"}, "");
        return companyProfileList;
    }


    /**
     * Single-table lookup by product and edition, with no company join and no deleted or published
     * filter.
     */
    public List<Product> ProductId(Context context, String ProductId, String eventEditionId) {
        List<Product> productList = super.querry(context ,
                "ProductId = ? and EventEditionId = ?", new String[]{ProductId,eventEditionId}, "");
        return productList;
    }

    /**
     * Fetches a product of one edition by exact ProductId, bound from the parameter named venueId.
     * Both tables must be published and not deleted. The returned list is empty when nothing
     * matches.
     */
    public List<Product> ProductByfindCompany(Context context, String venueId,String eventEditionId) {
        List<Product> companys = SQLiteHelper
                .getInstanceQuerry(context)
                .rawQuerry(Product.class, "select Product.* ," +
                        "CompanyProfile.Name as Company , CompanyProfile.IsVip AS Vips, CompanyProfile.IsNew AS News,CompanyProfile.StandRef " +
                        "from " +
                        "(Product " +
                        "LEFT OUTER JOIN CompanyProfile on Product.CompanyProfileId = CompanyProfile.CompanyProfileId) " +
                        "where Product.ProductId = ? " +
                        "And Product.EventEditionId = ? " +
                        "And Product.IsDeleted = ? " +
                        "And CompanyProfile.IsDeleted = ? " +
                        "And CompanyProfile.IsPublished = ?" +
                        "And Product.IsPublished = ?" +
                        "order by SortOrder asc", new String[]{venueId,eventEditionId, "0", "0","1","1"});
        return companys;
    }

    /**
     * Loads a product together with its company's Phone, Fax and AddressLine1 (aliased as Address)
     * into a DbQProductAndCompany. No edition, deleted or published filter applies. When several
     * rows match, only the first in SortOrder is returned, and null when none does.
     */
    public DbQProductAndCompany queryProductByProductId (Context context ,String productId) {
        String arg[] = new String[1];
        arg[0] = productId;
        List<DbQProductAndCompany> productList = rawQuery(context, DbQProductAndCompany.class, "select Product.* ," +
                "CompanyProfile.Name as Company , CompanyProfile.IsVip AS Vips, CompanyProfile.IsNew AS News,CompanyProfile.StandRef," +
                "CompanyProfile.Phone,CompanyProfile.Fax,CompanyProfile.AddressLine1 as Address " +
                "from (" +
                "Product " +
                "LEFT OUTER JOIN CompanyProfile on Product.CompanyProfileId = CompanyProfile.CompanyProfileId" +
                ") " +
                "where Product.ProductId = ? " +
                "order by SortOrder asc", arg);
        if (productList != null && productList.size() > 0) {

            return productList.get(0);
        }
        return null;
    }

    // Doubles single quotes so a value can be embedded in a quoted SQL literal
    private static String escapeSql(String value) {
        // For example O'Brien becomes O''Brien. A null input returns null, which string
        // concatenation then writes as the text null between the quotes.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * 按条件过滤查询
     * @param context
     * @param roomName
     * @param categoryIds
     * @param vip
     * @param newExpo
     * @param eventEditionId
     * @return
     */
    private ArrayList<String> formatConditionStr(Context context,
                                           String[] roomName,
                                           String[] categoryIds,
                                           boolean vip,
                                           boolean newExpo,
                                           String eventEditionId) {
        // Builds WHERE clauses for searchProduct from five fixed filters: the edition, plus not
        // deleted and published on both tables. Optional room, VIP, new and category filters
        // follow, and everything is joined with AND. With rooms, the matching stands become OR'ed
        // LIKE tests on CompanyProfile.StandRef inside a company subquery, split into chunks of
        // 301 stands, each producing a complete clause. For example, 650 stands give clauses for
        // stands 1 to 301 and 302 to 602, plus a final clause for the last 48.
        ArrayList<String> result=new ArrayList<>();

        List<String> stringList = new ArrayList<>();
        stringList.add("(CompanyProfile.EventEditionId = '" + escapeSql(eventEditionId) + "')");
        stringList.add("(CompanyProfile.IsDeleted = '0')");
        stringList.add("(CompanyProfile.IsPublished = '1')");
        stringList.add("(Product.IsDeleted = '0')");
        stringList.add("(Product.IsPublished = '1')");

        String subQuery="";

        // Room names are escaped, quoted and comma-joined, then the trailing comma is replaced, so
        // rooms A and B give ('A','B'). Stands of every floor plan in those venues that are not
        // deleted are then loaded.
        if(roomName != null && roomName.length > 0 ){
            int length = roomName.length;
            String roomNamestr = "(";
            for (int i = 0; i < length; i ++) {
                    roomNamestr += "'" + escapeSql(roomName[i]) + "',";
            }
            String roomNameStr = roomNamestr.substring(0 ,roomNamestr.length() - 1) + ")";

            String whereStr="select Stand.StandRef from Stand where Stand.IsDeleted='0' AND Stand.FloorPlanId in" +
                    "(select  FloorPlan.FloorPlanId from FloorPlan  where FloorPlan.VenueId in "+roomNameStr+"  )";

            List<Stand> stands=SQLiteHelper.
                    getInstanceQuerry(context).
                    rawQuerry(Stand.class, whereStr,null);

            // mSubqueryIndex counts stands appended since the last flush. It is checked after
            // appending, so a flush happens once the 301st stand of a chunk is in standRefStr.
            if (stands!=null && stands.size()>0){
                String standRefStr = "";

                int mSubqueryIndex=0;
                for (int i=0;i<stands.size();i++){
                    Stand mStand=stands.get(i);
                    String standRef=mStand.getStandRef();
                    // Quotes are stripped rather than doubled before the reference goes into the
                    // LIKE literal.
                    standRef=standRef.replace("'","");
                    standRefStr +=  " (CompanyProfile.StandRef" +
                            " like '%"+ standRef +"%') " + "or";
                    // every 301 stands close the current sub query and start a new one
                    if(mSubqueryIndex==300){
                        // The flushed clause is rebuilt from the base filters, this chunk's
                        // subquery and its own VIP, new and category filters, so it works as a
                        // full condition by itself. substring drops the trailing "or".
                        stringList = new ArrayList<>();
                        stringList.add("(CompanyProfile.EventEditionId = '" + escapeSql(eventEditionId) + "')");
                        stringList.add("(CompanyProfile.IsDeleted = '0')");
                        stringList.add("(CompanyProfile.IsPublished = '1')");
                        stringList.add("(Product.IsDeleted = '0')");
                        stringList.add("(Product.IsPublished = '1')");
                        subQuery="Product.CompanyProfileId " +
                                "in (select " +
                                " CompanyProfile.CompanyProfileId from CompanyProfile where" + standRefStr.substring(0 ,standRefStr.length() - 2)+")";
                        stringList.add(subQuery);

                        if (vip) {
                            stringList.add(" (CompanyProfile.IsVip = 1) ");
                        }
                        if (newExpo) {
                            stringList.add(" (CompanyProfile.IsNew = 1) ");
                        }
                        CategoryDao categoryDao = new CategoryDao();
                        // The LIKE terms use the extended list returned by extendCategoryIds.
                        List<String> extendedIds = categoryDao.extendCategoryIds(context ,categoryIds);
                        if (categoryIds != null && categoryIds.length > 0 &&
                                extendedIds != null) {
                            int length1 = extendedIds.size();
                            String category = "(";
                            for (int j = 0; j < length1; j ++) {
                                category += " (Product.CategoryIds" +
                                        " like '%"+ escapeSql(extendedIds.get(j)) +"%') " + "or";
                            }
                            if (!category.equals("(")) {
                                stringList.add(category.substring(0 ,category.length() - 2) + ")");
                            }
                        }



                        String finalWhere="";
                        if (stringList.size() > 0) {
                            finalWhere += "where (";
                            for (int k = 0; k < stringList.size(); k ++) {
                                String and = "";
                                if (k < stringList.size()-1) {
                                    and += " AND ";
                                }
                                finalWhere += stringList.get(k) + and;
                            }
                            finalWhere += ")";
                        }

                        result.add(finalWhere);


                        // Reset so the next stand starts a fresh chunk.
                        standRefStr="";
                        mSubqueryIndex=0;

                    }else{
                        mSubqueryIndex=mSubqueryIndex+1;
                    }



                }

                // When the stand count is an exact multiple of 301, every stand was already
                // flushed, so no final clause is built and only the flushed clauses are returned.
                if (standRefStr.equals("")) {
                    return result;
                }
                if (!result.isEmpty()) {
                    // Keep only the five base filters; each flushed chunk already holds its own.
                    stringList = new ArrayList<>(stringList.subList(0, 5));
                }
                subQuery="Product.CompanyProfileId " +
                        "in (select " +
                        " CompanyProfile.CompanyProfileId from CompanyProfile where" + standRefStr.substring(0 ,standRefStr.length() - 2)+")";
                stringList.add(subQuery);

            } else {
                // No stand lies in the chosen rooms; searchProduct turns this single empty clause
                // into an empty result.
                result.add("");
                return result;
            }

        }

        // These filters belong to the final clause only; each flushed clause added its own set.
        if (vip) {
            stringList.add(" (CompanyProfile.IsVip = 1) ");
        }
        if (newExpo) {
            stringList.add(" (CompanyProfile.IsNew = 1) ");
        }
        CategoryDao categoryDao = new CategoryDao();
        // The ids are widened by extendCategoryIds, and each widened id becomes a substring LIKE
        // test on Product.CategoryIds, OR'ed together. If the widened list is empty, category
        // stays "(" and no category filter is added.
        List<String> extendedIds = categoryDao.extendCategoryIds(context ,categoryIds);
        if (categoryIds != null && categoryIds.length > 0 &&
                extendedIds != null) {
            int length1 = extendedIds.size();
            String category = "(";
            for (int j = 0; j < length1; j ++) {
                category += " (Product.CategoryIds" +
                        " like '%"+ escapeSql(extendedIds.get(j)) +"%') " + "or";
            }
            if (!category.equals("(")) {
                stringList.add(category.substring(0 ,category.length() - 2) + ")");
            }
        }



        // Conditions are joined with AND inside one pair of parentheses, so (a) and (b) become
        // where ((a) AND (b)).
        String finalWhere="";
        if (stringList.size() > 0) {
            finalWhere += "where (";
            for (int k = 0; k < stringList.size(); k ++) {
                String and = "";
                if (k < stringList.size()-1) {
                    and += " AND ";
                }
                finalWhere += stringList.get(k) + and;
            }
            finalWhere += ")";
        }

        result.add(finalWhere);
        return result;
    }

    private String formatCondition(Context context,
                                   String[] roomName,
                                   String[] categoryIds,
                                   boolean vip,
                                   boolean newExpo,
                                   String eventEditionId) {
        List<String> stringList = new ArrayList<>();
        stringList.add("(Product.EventEditionId = '" + escapeSql(eventEditionId) + "')");

        if(roomName != null ){
            int length = roomName.length;
            String roomNamestr = "(";
            for (int i = 0; i < length; i ++) {
                roomNamestr += roomName[i] + ",";
            }
            String roomNameStr = roomNamestr.substring(0 ,roomNamestr.length() - 1) + ")";

            stringList.add(" (FloorPlan.VenueId in " +
                    roomNameStr + ") ");
        }

        if (vip) {
            stringList.add(" (CompanyProfile.IsVip = 1) ");
        }
        if (newExpo) {
            stringList.add(" (CompanyProfile.IsNew = 1) ");
        }
        CategoryDao categoryDao = new CategoryDao();
        if (categoryIds != null && categoryDao.extendCategoryIds(context ,categoryIds) != null) {
            int length = categoryIds.length;
            String category = "(";
            for (int j = 0; j < length; j ++) {
                category += " (Product.CategoryIds" +
                        " like '%"+ escapeSql(categoryIds[j]) +"%') " + "or";
            }
            if (!category.equals("(")) {
                stringList.add(category.substring(0 ,category.length() - 2) + ")");
            }
        }



        String finalWhere="";
        if (stringList.size() > 0) {
            finalWhere += "where (";
            for (int k = 0; k < stringList.size(); k ++) {
                String and = "";
                if (k < stringList.size()-1) {
                    and += " AND ";
                }
                finalWhere += stringList.get(k) + and;
            }
            finalWhere += ")";
        }
        return finalWhere;
    }

    /**
     * 更新收藏状态
     * @param context
     * @param Products
     * @param isCollect
     * @return
     */
    public long isCollect(Context context, List<Product> Products, boolean isCollect) {
        // Sets the flag to 1 or 0 on every given bean in memory, then persists them through
        // setIsCollect and returns its summed result.
        if (Products != null && Products.size() > 0) {
            for (Product mProducts : Products) {
                if (isCollect) {
                    mProducts.setIsCollect(1);
                } else {
                    mProducts.setIsCollect(0);
                }
            }
        }
        return setIsCollect(context, Products);
    }


    /**
     * Writes each bean back with the inherited upsetdate, matched on ProductId alone, so all rows
     * sharing that ProductId are affected whatever their edition. The per-row results are added
     * together.
     */
    public long setIsCollect(Context context, List<Product> Products) {
        long result = 0;
        for (Product Product : Products) {
            result +=
                    super.upsetdate(context, Product, "ProductId = ?",
                            new String[]{Product.getProductId()});
        }
        return result;
    }


}
