package com.lge.app2.util;

/** Web Server Util
 * 
 *  constants
 *  
 */
public class WebServerUtil {
    public static final String REST_VERSION = "v1";
    public static final String TYPE_SEP = "/type-sep";
    
    /** service name에 대응하는 url 생성 util
     * 
     * @param serviceName service name
     * @param type service type
     * @return service url
     */
    public static String createUrl(String serviceName, String... type){
        StringBuilder sb = new StringBuilder();
        sb.append("/").append(REST_VERSION);
        sb.append("/").append(serviceName).append(TYPE_SEP);
        for(String item : type){
            sb.append("/").append(item);
        }
        return sb.toString();
    }
    
    /** url에서 service type 추출하는 util
     * 
     * @param request service url
     * @return array of type String
     */
    public static String[] getTypePathFromUrl(String request){
        String[] type = request.split(REST_VERSION)[1].split(TYPE_SEP);
        type[0] = type[0].substring(1);
        return type;
    }
}
