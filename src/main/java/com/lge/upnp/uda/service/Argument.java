package com.lge.upnp.uda.service;

/**
 * The arguments of the actions.
 */
public class Argument extends IArgument {

	private String m_ArgName;
	private String m_ArgVal;
    
	/**
	 * Zero means a Java-side argument. Any other value is a native id, and name and value calls
	 * then go to JNIArgument.
	 */
	private long m_ObjId = 0;
    /**
     * Constructor
     */
	public Argument() {
		
	}
	
	/**
     * Constructor
     * @param ArgName Argument name
     * @param ArgVal Argument value
     */
    public Argument(String ArgName, String ArgVal) {
        m_ArgName = ArgName;
        m_ArgVal = ArgVal;
    }

    /**
     * Constructor
     * @param objId Object Id
     */
    public Argument(long objId) {
    	m_ObjId = objId;
    }
    
    /**
     * Set the argument value.
     * @param name name of the argument.
     * @param value value of the argument.
     */
    public void setArgument(String name, String value) {
    	if (m_ObjId == 0) {
    		m_ArgName = name;
    		m_ArgVal = value;
    	} else {
    		JNIArgument.SetArgumentName(m_ObjId, name); 
    		JNIArgument.SetArgumentValue(m_ObjId, value); 
    	}
    }

    /**
     * Set the argument name.
     * @param ArgName Argument name
     */
	public void setArgumentName(String ArgName) {
        if (m_ObjId == 0) {
            m_ArgName = ArgName;
        } else {
            JNIArgument.SetArgumentName(m_ObjId, ArgName); 
        }
    }

    /**
     * Set the argument value.
     * @param ArgVal Argument value
     */
	public void setArgumentValue(String ArgVal) {
        if (m_ObjId == 0) {
            m_ArgVal = ArgVal;
        } else {
            JNIArgument.SetArgumentValue(m_ObjId, ArgVal); 
        }
    }
	
	/**
	 * Set the value to String.
	 * @param ArgStr The string value.
	 */
	public void setStringValue(String ArgStr) {
    	// Unlike setArgumentValue, these typed setters always update m_ArgVal, even in native
    	// mode. A native instance still reads its value back from the native side.
    	m_ArgVal = ArgStr;
		if (m_ObjId != 0) {
            JNIArgument.SetArgumentValue(m_ObjId, m_ArgVal); 
        }
    }
	
	/**
	 * Set the value to int.
	 * @param ArgInt The integer value.
	 */
	public void setIntValue(int ArgInt) {
		// Values are converted with String.valueOf. For example, 42 becomes "42", true becomes
		// "true", and 1.5 becomes "1.5".
		m_ArgVal = String.valueOf(ArgInt);	
		if (m_ObjId != 0) {
			JNIArgument.SetArgumentValue(m_ObjId, m_ArgVal); 
        }
	}
	
	/**
	 * Set the value to boolean.
	 * @param ArgBool The boolean value.
	 */
	public void setBoolean(boolean ArgBool) {
		m_ArgVal = String.valueOf(ArgBool);
		if (m_ObjId != 0) {
			JNIArgument.SetArgumentValue(m_ObjId, m_ArgVal); 
        }
	}
	
	/**
	 * Set the value to byte.
	 * @param ArgVal The byte value.
	 */
	public void setByteValue(byte ArgVal) {
		m_ArgVal = String.valueOf(ArgVal);
		if (m_ObjId != 0) {
			JNIArgument.SetArgumentValue(m_ObjId, m_ArgVal); 
        }
	}
	
	/**
	 * Set the value to double.
	 * @param ArgNumber The double value.
	 */
	public void setNumber(double ArgNumber) {
		m_ArgVal = String.valueOf(ArgNumber);  
		if (m_ObjId != 0) {
			JNIArgument.SetArgumentValue(m_ObjId, m_ArgVal); 
        }
	}
	
	/**
	 * Set the value to character.
	 * @param ArgChr The character value.
	 */
	public void setCharacter(char ArgChr) {
		m_ArgVal = String.valueOf(ArgChr);  
		if (m_ObjId != 0) {
			JNIArgument.SetArgumentValue(m_ObjId, m_ArgVal); 
        }
    }

	/**
	 * Set the value to float.
	 * @param ArgFlo The float value.
	 */
	public void setFloat(float ArgFlo) {
		m_ArgVal = String.valueOf(ArgFlo);    
		if (m_ObjId != 0) {
			JNIArgument.SetArgumentValue(m_ObjId, m_ArgVal); 
        }
	}

	/**
	 * Set the value to double.
	 * @param ArgDubl The double value.
	 */
	public void setDouble(double ArgDubl) {
		m_ArgVal = String.valueOf(ArgDubl);
		if (m_ObjId != 0) {
			JNIArgument.SetArgumentValue(m_ObjId, m_ArgVal); 
        }
	}

	/**
	 * Get the value of the argument.
	 * @return The value of the argument.
	 */
	public String getArgumentValue() {
		if(m_ObjId != 0) {
			// The native value comes back as bytes and is decoded with the platform default
			// charset. A null result gives null.
			byte[] arg = JNIArgument.GetArgumentValue(m_ObjId);
	        if (arg != null)  {
	            return new String(arg);
	        }
		} else {
			return m_ArgVal;
		}
		return null;
	}

	/**
	 * Get the name of the argument.
	 * @return The name of the argument.
	 */
	public String getArgumentName() {
		if (m_ObjId != 0) {
			return JNIArgument.GetArgumentName(m_ObjId);
		} else {
			return m_ArgName;
		}
	}

    /**
     * Direction and related state variable exist only for native instances. A Java-side argument
     * returns null for them.
     */
    public String getDirection() {
    	if (m_ObjId != 0) {
    		return JNIArgument.GetDirection(m_ObjId);
    	}
    	return null;
    }

    public IStateVarInfo getRelStateVarInfo() {
    	if (m_ObjId != 0) {
    		return JNIArgument.GetRelatedStateVarInfo(m_ObjId);
    	}
    	return null;
    }   
    
    public String getRelatedStateVariable() {
    	if (m_ObjId != 0) {
    		return JNIArgument.GetRelatedStateVariable(m_ObjId); 
    	}
    	return null;
    }   

    /**
     * Create a native instance of the argument in the JNI layer.
     * @return The object pointer of the argument.
     */
    public long createNativeInstance() {
    	// This stays 0 when there is no native state variable. A null result or a non-StateVarInfo
    	// type throws, and the catch turns that into 0.
    	long relStateVarObjPtr = 0 ; 
    	try {
			relStateVarObjPtr = ((StateVarInfo)getRelStateVarInfo()).GetObjectId() ; 
		} catch (Exception e) {}
    	
    	return JNIArgument.CreateNativeInstance(getArgumentName(), getArgumentValue(), getDirection(),
    			getRelatedStateVariable(), relStateVarObjPtr) ; 
    }
}
