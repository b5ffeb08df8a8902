package com.lanrator.lis.dataMe;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class UrlUtils {
    public static boolean isEmpty(String str)
    {
        if(str == null)
                return true;

        if(str.equals(""))
            return true;

        return false;
    }
    public static String urlEncode(String query) {
        if(isEmpty(query))
            return query;

        try {
            return URLEncoder.encode(query, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return query;
        }
    }
}
