package com.lge.emp;

import android.util.Log;

public class EMPUtil {
	
	
	public static final String TAG = EMPUtil.class.getSimpleName();
	
	/**
	 * EMP server로 부터 받은 URL을 파싱하여 결과값을 가져옴 
	 * @param url EMP server로 부터 받은 url
	 * @return EMPResponse
	 * @throws EMPException EMP 라이브러리 exception
	 */
	public static EMPResponse parseResponse(String url) throws EMPException {
		Log.d(TAG, url);
		String[] params = url.split("&");
		if (params.length < 2) {
			throw new EMPException(ErrorCode.NO_PARAMS_INTO_EMP_CALLBACK);
		}
	
		int status = Integer.parseInt(params[0].split("=")[1]);
	
		String cntrlUrl = url.substring(url.indexOf('&') + 1).split("=", 2)[1];
	
		return new EMPResponse(status, cntrlUrl);
	}

}
