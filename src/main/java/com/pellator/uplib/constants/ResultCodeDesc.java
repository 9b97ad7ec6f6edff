/*
 * Maps result codes to user-facing descriptions for failure reports.
 */
package com.pellator.uplib.constants;

import java.util.HashMap;
import java.util.Map;

public class ResultCodeDesc {
    /**
     * Filled once by the static block and never changed afterwards.
     */
    private static Map<Integer,String> DescKeyValue =new HashMap<>();
    static {
        DescKeyValue.put(ResultCode.RESULT_OK,"请求成功");
        DescKeyValue.put(ResultCode.RESULT_UNUPDATE,"无更新");
        DescKeyValue.put(ResultCode.RESULT_FORMAT_ERR,"格式错误");
        DescKeyValue.put(ResultCode.RESULT_UNKOWN,"未知错误");
    }

    /**
     * Falls back to the unknown-error text for any unmapped code, e.g. -91 or 1001.
     */
    public static String resultCodeDesc(int code){
        String desc =DescKeyValue.get(code);
        if(desc ==null){
            desc ="未知错误";
        }
        return desc;
    }
}
