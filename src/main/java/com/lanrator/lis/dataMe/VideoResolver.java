package com.lanrator.lis.dataMe;

import android.os.StrictMode;

import com.yandex.metrica.YandexMetrica;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class VideoResolver {

    public static String resolvedUrl;
    public static String lastUrl;
    static String lastEvent;

    // Video kaynağı için oynatılabilir URL'yi çözümler.
    public static String resolveVideoSource(String videoSource, String sonMaxAge)
    {
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        if(videoSource.contains("http://"))
        {
            resolvedUrl = videoSource.replaceAll(" ", "%20");
        }
        else if(videoSource.contains("https://"))
        {
            resolvedUrl = videoSource.replaceAll(" ", "%20");
        }
        else if(videoSource.contains("/storage/"))//Local dosyadır
        {
            resolvedUrl = videoSource;
            lastEvent = "{\"Kaynak-Local\":\"" + videoSource + "\"}";
            YandexMetrica.reportEvent("İzlendi",lastEvent);
        }
        else if(videoSource.contains("/Music/"))//Local dosyadır
        {
            resolvedUrl = videoSource;
            lastEvent = "{\"Kaynak-Local\":\"" + videoSource + "\"}";
            YandexMetrica.reportEvent("İzlendi",lastEvent);
        }
        else //Query'den video url'si oluşturalım.
        {
            //1-Query daha önceden mediaya dönüşmüş bile olabilir bir kontrol yapalım.
            lastUrl = VideoResolver.resolveVideoSelf(videoSource);
            if(lastUrl!= null)
            {
                resolvedUrl = lastUrl;
                lastEvent = "{\"Kaynak-Self\":\"" + videoSource + "\"}";
                YandexMetrica.reportEvent("İzlendi",lastEvent);
            }
            else {//Daha önceden mediaya dönüşmemiş henüz. 77 servis denenecek şimdi.
                lastUrl = queryVideoApi(videoSource, "1");
                if(lastUrl!=null){
                    resolvedUrl = lastUrl;
                    lastEvent = "{\"Kaynak-S77-v1\":\"" + videoSource + "\"}";
                    YandexMetrica.reportEvent("İzlendi",lastEvent);
                }else{
                    //Query mediaya dönüşü oluşamamış. 2. servis
                    lastUrl = queryVideoApi(videoSource, "2");
                    if(lastUrl!=null){
                        resolvedUrl = lastUrl;
                        lastEvent = "{\"Kaynak-S77-v2\":\"" + videoSource + "\"}";
                        YandexMetrica.reportEvent("İzlendi",lastEvent);
                    }else{
                        //Query mediaya dönüşü oluşamamış. 3. servis
                        lastUrl = queryVideoApi(videoSource, "3");
                        if(lastUrl!=null){
                            resolvedUrl = lastUrl;
                            lastEvent = "{\"Kaynak-S77-v3\":\"" + videoSource + "\"}";
                            YandexMetrica.reportEvent("İzlendi",lastEvent);
                        }else{
                            //Query mediaya dönüşü oluşamamış. 4. servis
                            lastUrl = queryVideoApi(videoSource, "4");
                            if(lastUrl!=null){
                                resolvedUrl = lastUrl;
                                lastEvent = "{\"Kaynak-S77-v4\":\"" + videoSource + "\"}";
                                YandexMetrica.reportEvent("İzlendi",lastEvent);
                            }else{
                                //Query mediaya dönüşü oluşamamış. Sayfayı kendimiz tarayalım.
                                lastUrl = scrapeVideoPage(videoSource);
                                if(lastUrl!=null){
                                    resolvedUrl = lastUrl;
                                    lastEvent = "{\"Kaynak-Gen-Tu\":\"" + videoSource + "\"}";
                                    YandexMetrica.reportEvent("İzlendi",lastEvent);
                                }else{//ResolvedUrl hiçbir kaynaktan bulunamadı.
                                    resolvedUrl = null;
                                    lastEvent = "{\"Kaynak-Vido-Hepsi\":\"" + videoSource + "\"}";
                                    YandexMetrica.reportEvent("Sorun-Var-Video-İndirilirken",lastEvent);
                                }
                            }
                        }
                    }
                }
            }
        }
        return resolvedUrl;
    }

    public static String queryVideoApi(String query, String service) {

        String urlOk = ChannelConfig.endpointUrlC;
        String urlToTest = urlOk +"?id=" + UrlUtils.urlEncode(query) + "&s=" + service;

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
    public static String resolveVideoSelf(String query) {
        String link = VideoLinkFetcher.fetchVideoLink(query,18);
        if(link != null && !link.equals("null") && !link.equals(""))
        {
            if(AppConfig.pingUrl(link)=="Ok")
            {
                return link;
            }
        }
        return null;
    }

    // Sayfadaki url'lerden eşleşen son url'yi döndürür.
    public static String scrapeVideoPage(String videoId)
    {
        String pageUrl = ApNqPar.AnKvasq().replace("NeVereyimAbime", videoId);
        Document doc = null;
        try {
            doc = Jsoup.connect(pageUrl).userAgent(AgentInfo.getUserAgent()).timeout(5000).ignoreContentType(true).get();
        } catch (IOException e) {
            e.printStackTrace();
        }

        String sonLink = null;
        if(doc != null) {
            try {
                List<String> urls = MediaDownloader.extractUrls(doc.body().toString());

                for(String url : urls)
                {
                    if(url.contains(ApNqPar.NhYtGA()) || url.contains(ApNqPar.bHyEqW()))
                    {
                        sonLink = url;
                    }
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        return sonLink;
    }
}
