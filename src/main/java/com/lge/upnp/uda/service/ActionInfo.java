package com.lge.upnp.uda.service;

import com.lge.upnp.uda.http.HttpHeader;
import com.lge.upnp.uda.http.IHttpHeader;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Action information for a device and a service.
 */
public class ActionInfo extends IActionInfo {

	private String m_ActionName ;
	private ArrayList<IArgument> m_Arglist = null;
	private ArrayList<IHttpHeader> mUsrHdrList = null;
	private HashMap<String, IArgument> mArgMap = null;
	private int m_Qos;
	/**
	 * Zero means a Java-side instance that keeps its own fields; any other value is a native
	 * object id, and each accessor then forwards to JNIActionInfo instead of using the fields.
	 */
	private long m_ObjId = 0;

	/**
	 * Default constructor.
	 */
	public ActionInfo() {
	}

	/**
	 * Constructor for creating from JNI layer. 
	 * @param actInfoObjId The object id.
	 */
	public ActionInfo(long actInfoObjId) {
		m_ObjId = actInfoObjId;
	}

	/**
	 * add Argument to ArgumentList 
	 * @param Argument
	 */
	public void addActnInfoArgument(Argument Argument) {
		// The list and the name-keyed map are created together and kept in step. A duplicate name
		// replaces the map entry, but the list keeps both arguments.
		if (m_ObjId == 0) {
			if (m_Arglist == null) {
				m_Arglist = new ArrayList<IArgument>();
				mArgMap = new HashMap<String, IArgument>();
			}
			m_Arglist.add(Argument);
			mArgMap.put(Argument.getArgumentName(), Argument);
		} else {
			// For a native instance, the argument is copied into a new native instance, and the
			// Java-side list and map are left untouched.
			JNIActionInfo.AddActnInfoArgument(m_ObjId, Argument.createNativeInstance());
		}
	}

	/**
	 * add Argument to ArgumentList
	 * @param ArgumentName
	 * @param ArgVal
	 */
	public void addActnInfoArgument(String ArgumentName, String ArgVal) {
		Argument Argument = new Argument(ArgumentName, ArgVal);
		if (m_ObjId == 0) {
			if (m_Arglist == null) {
				m_Arglist = new ArrayList<IArgument>();
				mArgMap = new HashMap<String, IArgument>();
			}
			m_Arglist.add(Argument);
			mArgMap.put(Argument.getArgumentName(), Argument);
		} else {
			JNIActionInfo.AddActnInfoArgument(m_ObjId, Argument.createNativeInstance());
		}
	}

	/**
	 * Set the name of the action.
	 * @param ActionName
	 */
	public void setActionName(String ActionName) {
		if (m_ObjId == 0) {
			this.m_ActionName = ActionName;
		} else {
			JNIActionInfo.SetActionName(m_ObjId, ActionName);
		}
	}

	/**
	 *Get Action Name 
	 * @return String
	 */
	public String getActionName() {
		if (m_ObjId != 0) {
			return JNIActionInfo.GetActionName(m_ObjId);
		} else {
			return m_ActionName;
		}
	}

	/**
	 *Get Argument List.
	 * @return ArrayList of the arguments.
	 */
	public ArrayList<IArgument> getArgumentList() {
		// A native instance fetches its arguments once and caches them, so later calls return the
		// same list. A Java-side instance returns null until an argument is added.
		synchronized (this) {
			if (m_ObjId != 0) {
				if (m_Arglist == null) {
					IArgument[] args = JNIActionInfo.GetArgumentList(m_ObjId);
					m_Arglist = new ArrayList<IArgument>();
					mArgMap = new HashMap<String, IArgument>();
					for (IArgument a : args) {
						m_Arglist.add(a);
						mArgMap.put(a.getArgumentName(), a);
					}
				}
			}
		}
		return m_Arglist;
	}

	/**
	 * Get a MAP of the arguments.
	 * @return HashMap of the arguments.
	 */
	public HashMap<String, IArgument> getArgumentMap() {
		// For a Java-side instance with no arguments, this stays null.
		if(mArgMap == null){
			getArgumentList() ;
		}

		return mArgMap ;
	}

	/**
	 * Get the value of the argument.
	 * @param ArgName The name of the argument.
	 * @return The value of the argument.
	 */
	public String getArgumentValue(String ArgName){
		// Only a native instance fetches on demand. An unknown name or an empty local instance
		// gives null.
		if ((m_ObjId != 0) && (mArgMap == null)){
			getArgumentList() ;
		}
		String str = null;
		if (mArgMap != null){
			IArgument arg = mArgMap.get(ArgName);
			if(arg != null){
				str = arg.getArgumentValue();
			}
		}
		return str;
	}

	/**
	 *  Get a IArgument based on argument name.
	 * @param ArgName
	 * @return IArgument
	 */
	public IArgument getArgument(String ArgName){
		if ((m_ObjId != 0) && (mArgMap == null)){
			getArgumentList() ;
		}
		if (mArgMap != null){
			return mArgMap.get(ArgName);
		}
		return null ;
	}

	/**
	 * Set the Qos parameter for the action.
	 * @param qos qos parameter.
	 */
	public void setQos(int qos) {
		if (m_ObjId == 0) {
			m_Qos = qos;
		} else {
			JNIActionInfo.SetQos(m_ObjId, qos);
		}
	}

	/**
	 *Get Action Qos
	 * @return qos parameter.
	 */
	public int getQos() {
		if (m_ObjId != 0) {
			return JNIActionInfo.GetQos(m_ObjId);
		} else {
			return m_Qos;
		}
	}

	/**
	 * Get the list of headers
	 * @return a list of headers.
	 */
	public ArrayList<IHttpHeader> getHeaderList() {

		// The headers are cached on the first non-null native result. A null result leaves the
		// list null, and it is queried again on the next call.
		if (m_ObjId != 0) {
			synchronized (this) {
				if (mUsrHdrList == null) {
					IHttpHeader[] httpHeaders = JNIActionInfo.GetHeaderList(m_ObjId);
					if (httpHeaders != null) {
						mUsrHdrList = new ArrayList<IHttpHeader>();
						for (IHttpHeader r : httpHeaders) {
							mUsrHdrList.add(r);
						}
					}
				}
			}
		}

		return mUsrHdrList;

	}

	/**
	 * Set the list of user headers
	 * @param aHdrList The list of headers.
	 *
	 * @return true 
	 */
	public boolean setUserHeaderList(ArrayList<IHttpHeader> aHdrList) {
		// Native mode copies the list into an array, or passes null for a null list. Local mode
		// keeps the caller's list itself, so later changes to it show here, and it always returns
		// true.
		if (m_ObjId != 0) {
			IHttpHeader[] usrHdrList = null;
			if (aHdrList != null) {
				usrHdrList = new IHttpHeader[aHdrList.size()];
				aHdrList.toArray(usrHdrList);
			}
			return JNIActionInfo.SetUserHeaderList(m_ObjId, usrHdrList);
		} else {
			mUsrHdrList = aHdrList;
			return true;
		}
	}

	/**
	 *Get Header Value
	 * @param headerName
	 * @return The value of the header.
	 */
	public String getHeaderValue(String headerName) {
		if (m_ObjId != 0) {
			return JNIActionInfo.GetHeaderValue(m_ObjId, headerName);
		} else {
			if (mUsrHdrList != null) {
				for (IHttpHeader httpHeader : mUsrHdrList) {
					// Matching uses String.equals, so it is exact and case-sensitive, and null
					// entries are skipped.
					if ((httpHeader != null)
							&& (httpHeader.getHeader().equals(headerName))) {
						return httpHeader.getValue();
					}
				}
			}
		}
		return null;
	}

	/**
	 * 
	 * Add a user HTTP header
	 * @param HdrName
	 * @param HdrVal
	 */
	public void addUserHttpHeader(String HdrName, String HdrVal) {
		if (m_ObjId == 0){
			if (mUsrHdrList == null) {
				mUsrHdrList = new ArrayList<IHttpHeader>();
			}
			// An existing header of the same name gets the new value in place, so names stay
			// unique in the local list.
			boolean isFind = false; 
			for (IHttpHeader r : mUsrHdrList) {
				if ((r != null) && r.getHeader().equals(HdrName)) {
					isFind = true; 
					r.setValue(HdrVal); 
					break;
				}
			}
			if (isFind == false) {
				HttpHeader httpHeader = new HttpHeader(HdrName, HdrVal);  
				mUsrHdrList.add(httpHeader);
			}
		} else {
			JNIActionInfo.AddUserHttpHeader(m_ObjId, HdrName, HdrVal) ; 
		}
	}
	
	/**
	 * create a native instance in the JNI layer.
	 * @return the object pointer of the native instance.
	 */
	public long createNativeInstance(){
		// Each entry is cast to Argument, so the list must hold only Argument objects. Each one
		// gets its own native instance.
		ArrayList<IArgument> aArgList = getArgumentList() ; 
		long[] aArgListAddr = null ; 
		if(aArgList != null){
			aArgListAddr = new long[aArgList.size()] ; 
			int idx = 0 ; 
			for(IArgument aArg : aArgList){
				aArgListAddr[idx] = ((Argument)aArg).createNativeInstance() ; 
				idx++ ; 
			}
		}
		
		IHttpHeader[] aHdrList = null ; 
		// Like the arguments, a native instance's headers are fetched first. An empty header
		// list is sent as null rather than as a zero-length array.
		ArrayList<IHttpHeader> aUsrHdrList = getHeaderList() ; 
		if( (aUsrHdrList != null) && (aUsrHdrList.size() > 0)){
			aHdrList = new IHttpHeader[aUsrHdrList.size()] ; 
			aUsrHdrList.toArray(aHdrList) ; 
		}
		return JNIActionInfo.CreateNativeInstance(getActionName(), aArgListAddr, 0, getQos(), aHdrList) ; 
	}
	
}
