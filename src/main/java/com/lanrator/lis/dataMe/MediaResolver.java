package com.lanrator.lis.dataMe;

import android.os.StrictMode;

import com.yandex.metrica.YandexMetrica;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Connection;

public class MediaResolver {

    public static int maxAge = 1;
    public static String resolvedUrl;
    public static String currentSource;

    public static String resolveSource(String sourceToPlay, String sonMaxAge)
    {
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        // Eğer sonMaxAge değeri boşsa aşağıdaki değerle dolduruyoruz sana.
        if (sonMaxAge == null || sonMaxAge.equals("") || sonMaxAge.equals("null")){
            sonMaxAge = "1";
        }

        try {
            maxAge = Integer.parseInt(sonMaxAge);
        } catch (NumberFormatException nfe) {
            System.out.println("interror");
        }

        if(sourceToPlay.contains("http://"))
        {
            currentSource = sourceToPlay.replaceAll(" ", "%20");
            YandexMetrica.reportEvent("Dinlendi","{\"Kaynak-Http\":\"" + currentSource + "\"}");
            return currentSource;
        }
        else if(sourceToPlay.contains("https://"))
        {
            currentSource = sourceToPlay.replaceAll(" ", "%20");
            YandexMetrica.reportEvent("Dinlendi","{\"Kaynak-Https\":\"" + currentSource + "\"}");
            return currentSource;
        }
        else if(sourceToPlay.contains("/storage/"))//Local dosyadır
        {
            currentSource = sourceToPlay;
            YandexMetrica.reportEvent("Dinlendi","{\"Kaynak-Local\":\"" + currentSource + "\"}");
            return currentSource;
        }
        else if(sourceToPlay.contains("/Music/"))//Local dosyadır
        {
            currentSource = sourceToPlay;
            YandexMetrica.reportEvent("Dinlendi","{\"Kaynak-Local\":\"" + currentSource + "\"}");
            return currentSource;
        }
        else //Query geçiyorsa query'yi mediaya dönüştürelim.
        {
            //1-Query daha önceden mediaya dönüşmüş bile olabilir bir kontrol yapalım.
            resolvedUrl = resolveSelf(sourceToPlay);
            if(resolvedUrl!=null && !resolvedUrl.equals("null"))
            {
                currentSource = resolvedUrl;
                YandexMetrica.reportEvent("Dinlendi","{\"Kaynak-Self\":\"" + sourceToPlay + "\"}");
            }
            else {//Daha önceden mediaya dönüşmemiş henüz. 99 servis denenecek şimdi.
                resolvedUrl = queryApi(sourceToPlay, "1");
                if(resolvedUrl!=null){
                    currentSource = resolvedUrl;
                    YandexMetrica.reportEvent("Dinlendi","{\"Kaynak-99-s1\":\"" + sourceToPlay + "\"}");
                }else{
                    //Query mediaya dönüşü oluşamamış. 2. servis
                    resolvedUrl = queryApi(sourceToPlay, "2");
                    if(resolvedUrl!=null){
                        currentSource = resolvedUrl;
                        YandexMetrica.reportEvent("Dinlendi","{\"Kaynak-99-s2\":\"" + sourceToPlay + "\"}");
                    }else{
                        //Query mediaya dönüşü oluşamamış. 3. servis
                        resolvedUrl = queryApi(sourceToPlay, "3");
                        if(resolvedUrl!=null){
                            currentSource = resolvedUrl;
                            YandexMetrica.reportEvent("Dinlendi","{\"Kaynak-99-s3\":\"" + sourceToPlay + "\"}");
                        }else{
                            //Query mediaya dönüşü oluşamamış. 4. servis
                            resolvedUrl = queryApi(sourceToPlay,"4");
                            if(resolvedUrl!=null){
                                currentSource = resolvedUrl;
                                YandexMetrica.reportEvent("Dinlendi","{\"Kaynak-99-s4\":\"" + sourceToPlay + "\"}");
                            }else{
                                //Yönlendirme üzerinden dönüştürmeyi deneyelim.
                                resolvedUrl = resolveRedirect(sourceToPlay, "");
                                if (resolvedUrl != null) {
                                    currentSource = resolvedUrl;
                                    YandexMetrica.reportEvent("Dinlendi", "{\"Kaynak-S2_Cnvrt\":\"" + sourceToPlay + "\"}");
                                }
                                else {
                                    //maxAge 3600'ü geçerse 66 servisi denenmez.
                                    if(maxAge > 3600)
                                        resolvedUrl = null;
                                    else
                                        resolvedUrl = resolveViaMyUrl(sourceToPlay);
                                    if(resolvedUrl!=null)
                                    {
                                        currentSource = resolvedUrl;
                                        YandexMetrica.reportEvent("Dinlendi","{\"Kaynak-66\":\"" + sourceToPlay + "\"}");
                                    }
                                    else //ResolvedUrl hiçbir kaynaktan bulunamadı.
                                    {
                                        currentSource = null;
                                        YandexMetrica.reportEvent("Sorun-Var-Dinlerken",
                                                "{\"Kaynak-Hepsi\":\"" + sourceToPlay + "\"}");
                                    }
                                }
                            }
                        }
                    }
                }
            }
            return currentSource;
        }
    }

    public static String downloadSource(String sourceToDownload, String sonMaxAge)
    {
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        // Eğer sonMaxAge değeri boşsa aşağıdaki değerle dolduruyoruz sana.
        if (sonMaxAge == null || sonMaxAge.equals("") || sonMaxAge.equals("null")) {
            sonMaxAge = "1";
        }

        try {
            maxAge = Integer.parseInt(sonMaxAge);
        } catch (NumberFormatException nfe) {
            System.out.println("interror");
        }

        if (sourceToDownload.contains("http://")) {
            currentSource = sourceToDownload.replaceAll(" ", "%20");
            YandexMetrica.reportEvent("İndirildi", "{\"Kaynak-Http\":\"" + currentSource + "\"}");
            return currentSource;
        } else if (sourceToDownload.contains("https://")) {
            currentSource = sourceToDownload.replaceAll(" ", "%20");
            YandexMetrica.reportEvent("İndirildi", "{\"Kaynak-Https\":\"" + currentSource + "\"}");
            return currentSource;
        } else if (sourceToDownload.contains("/storage/"))//Local dosyadır
        {
            currentSource = sourceToDownload;
            YandexMetrica.reportEvent("İndirildi", "{\"Kaynak-Local\":\"" + currentSource + "\"}");
            return currentSource;
        } else if (sourceToDownload.contains("/Music/"))//Local dosyadır
        {
            currentSource = sourceToDownload;
            YandexMetrica.reportEvent("İndirildi", "{\"Kaynak-Local\":\"" + currentSource + "\"}");
            return currentSource;
        } else {
            //maxAge 3600'ü geçerse 66 servisi denenmez.
            if(maxAge > 3600)
                resolvedUrl = null;
            else
                resolvedUrl = resolveViaMyUrl(sourceToDownload);
            if (resolvedUrl != null) {
                currentSource = resolvedUrl;
                YandexMetrica.reportEvent("İndirildi", "{\"Kaynak-66\":\"" + sourceToDownload + "\"}");
            }
            else
            {
                resolvedUrl = resolveRedirect(sourceToDownload, "");
                if (resolvedUrl != null) {
                    currentSource = resolvedUrl;
                    YandexMetrica.reportEvent("İndirildi", "{\"Kaynak-S2_Cnvrt\":\"" + sourceToDownload + "\"}");
                } else {
                    resolvedUrl = queryApi(sourceToDownload, "1");
                    if (resolvedUrl != null) {
                        currentSource = resolvedUrl;
                        YandexMetrica.reportEvent("İndirildi", "{\"Kaynak-99-s1\":\"" + sourceToDownload + "\"}");
                    } else {
                        //Query mediaya dönüşü oluşamamış. 2. servis
                        resolvedUrl = queryApi(sourceToDownload, "2");
                        if (resolvedUrl != null) {
                            currentSource = resolvedUrl;
                            YandexMetrica.reportEvent("İndirildi", "{\"Kaynak-99-s2\":\"" + sourceToDownload + "\"}");
                        } else {
                            //Query mediaya dönüşü oluşamamış. 3. servis
                            resolvedUrl = queryApi(sourceToDownload, "3");
                            if (resolvedUrl != null) {
                                currentSource = resolvedUrl;
                                YandexMetrica.reportEvent("İndirildi", "{\"Kaynak-99-s3\":\"" + sourceToDownload + "\"}");
                            } else {
                                //Query mediaya dönüşü oluşamamış. 4. servis
                                resolvedUrl = queryApi(sourceToDownload, "4");
                                if (resolvedUrl != null) {
                                    currentSource = resolvedUrl;
                                    YandexMetrica.reportEvent("İndirildi", "{\"Kaynak-99-s4\":\"" + sourceToDownload + "\"}");
                                } else {
                                    //Son olarak Self denemesi.
                                    resolvedUrl = resolveSelf(sourceToDownload);
                                    if (resolvedUrl != null) {
                                        currentSource = resolvedUrl;
                                        YandexMetrica.reportEvent("İndirildi", "{\"Kaynak-Self\":\"" + sourceToDownload + "\"}");
                                    }
                                    else {//ResolvedUrl hiçbir kaynaktan bulunamadı.
                                        currentSource = null;
                                        YandexMetrica.reportEvent("Sorun-Var-İndirilirken",
                                                "{\"Kaynak-Hepsi\":\"" + sourceToDownload + "\"}");
                                    }
                                }
                            }
                        }
                    }
                }
            }
            return currentSource;
        }
    }

    public static String resolveRedirect(String sourceFinal, String garbageUrl)
    {
        String template = ApNqPar.Kiv1();
        String referrer = ApNqPar.Kiv2();

        String requestUrl = template.replace("NeVereyimAbime", sourceFinal);
        try {
            Connection.Response response = org.jsoup.Jsoup
                    .connect(requestUrl)
                    .followRedirects(false)
                    .userAgent(AgentInfo.getUserAgent())
                    .referrer(referrer)
                    .header("origin", referrer)
                    .ignoreContentType(true)
                    .execute();
            String redirectUrl = response.header("location");
            if (redirectUrl != null) {
                redirectUrl += "&v=" + UrlUtils.urlEncode(sourceFinal);

                try {
                    response = org.jsoup.Jsoup
                            .connect(redirectUrl)
                            .followRedirects(false)
                            .userAgent(AgentInfo.getUserAgent())
                            .referrer(referrer)
                            .header("origin", referrer)
                            .ignoreContentType(true)
                            .execute();
                    if (response.header("location") != null) {
                        redirectUrl = response.header("location");

                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                            redirectUrl = redirectUrl.replaceFirst("^//", "https://");
                        } else {
                            redirectUrl = redirectUrl.replaceFirst("^//", "http://");
                        }

                        String contentType = AppConfig.fetchContentType(redirectUrl);
                        if (contentType.contains("io/mp")) {
                            currentSource = redirectUrl;
                        }
                        else
                        {
                            currentSource = null;
                        }
                    }
                    else
                    {
                        currentSource = null;
                    }
                } catch (IOException e) {
                    currentSource = null;
                }
            }
            else
            {
                currentSource = null;
            }
        } catch (IOException e) {
            currentSource = null;
        }
        return currentSource;
    }

    public static String queryApi(String query, String service) {

        String urlOk = ChannelConfig.endpointUrlA;
        String urlToTest = urlOk + "?id=" + UrlUtils.urlEncode(query) + "&s=" + service;

        String result = null;
        JSONObject jsonObj = AppConfig.fetchJson(urlToTest);
        if(jsonObj != null)
        {
            try
            {
                String url = jsonObj.getString("url");

                if(url != null && !url.equals("") && !url.equals("null"))
                {
                    if(AppConfig.pingUrl(url) == "Ok")
                    {
                        return url;
                    }
                }
            }
            catch (JSONException e)
            {
            }
        }
        return result;
    }
    public static String resolveSelf(String query) {
        String link = SongLinkFetcher.fetchSongLink(query,140);
        if(link != null && !link.equals("null") && !link.equals(""))
        {
            if(AppConfig.pingUrl(link)=="Ok")
            {
                return link;
            }
        }
        return null;
    }
    public static String resolveViaMyUrl(String query) {

        String urlOk = ChannelConfig.endpointUrlB;
        String urlToTest = urlOk + "?vi=" + UrlUtils.urlEncode(query);

        String result = null;

        JSONObject jsonObj = AppConfig.fetchJson(urlToTest);
        String url = null;
        if (jsonObj != null)
        {
            try
            {
                url = jsonObj.getString("my_url");
                if(url == null)
                {
                    return result;
                }
                else
                {
                    jsonObj = AppConfig.fetchJsonQuiet(url);
                    if(jsonObj == null)
                    {
                        return result;
                    }
                    else
                    {
                        url = jsonObj.getString("url");
                        if(url == null || url.equals("") || url.equals("null"))
                        {
                            return result;
                        }
                        else
                        {
                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N)
                            {
                                url = url.replaceFirst("^//", "https://");
                            }
                            else
                            {
                                url = url.replaceFirst("^//", "http://");
                            }
                            return url;
                        }
                    }
                }
            }
            catch (JSONException e)
            {
            }
        }
        return result;
    }
}
