package com.lge.upnp.uda.service;

    /**
     * The StateVarInfo class encapuslates the State Variable Information of the device. The state
     * variable information includes name of the variable, its value, default value and other
     * constraints.
     * <p>
     * The <code>StateVarInfo</code> has access to the StateVarInfo object of native peer.<br>
     * <code>JNIStateVarInfo</code> gives the functionality of accessing the String values in the IStateVarInfo object
     * of the native peer.
     */

public class StateVarInfo extends IStateVarInfo
{
        /**
         * Handle of the native state variable. The no-argument constructor creates a new native
         * object, while the other constructor wraps an existing one.
         */
        private long m_objId;

        /**
         * Creates a new native state variable object.
         */

        public StateVarInfo()
        {
                // Each call creates its own native object, so two default-built StateVarInfo
                // objects never share state.
                m_objId = JNIStateVarInfo.CreateNativeMethod();
        }

        /**
         * Contructor to pass the object id to create
         *
         * @param objId
         */

        public StateVarInfo(long objId)
        {
                // Wraps an existing handle without creating anything. The setters below then
                // change that native object, and every other wrapper of the same handle sees the
                // change.
                m_objId = objId;
        }

        /**
         * Get the object id of the StateVariableInfo class
         *
         */

        public long GetObjectId()
        {
                // Returns the handle exactly as stored or as created by the native layer.
                return m_objId;
        }

   /**
          * @see IStateVarInfo#getAllowedValueList
     * <p>
     * We will call <code>JNIStateVarInfo.GetAllowedValueList</code> to get the allowed
     * value list.
     */

        public String[] getAllowedValueList()
        {
                // The allowed list and the allowed range both come straight from the native layer;
                // nothing here combines or checks them.
                return JNIStateVarInfo.GetAllowedValueList(m_objId);
        }

        /**
         * @see IStateVarInfo#getAllowedValueRange
     * <p>
     * We will call <code>JNIStateVarInfo.GetAllowedValueRange</code> to get the allowed
     * value range
     */

        public IAllowedValueRange   getAllowedValueRange()
        {
                return JNIStateVarInfo.GetAllowedValueRange(m_objId);
        }

         /**
                  * Get the Data type of the state variable.
                  *
                  * @return Data type as string
                  *
                 */

        public String getDataType()
        {
                return JNIStateVarInfo.GetDataType(m_objId);
        }

        /**
         * @see IStateVarInfo#getDefaultValue
         * <p>
         * We will call <code>JNIStateVarInfo.GetDefaultValue</code> to get the default
         * value.
         */

        public String getDefaultValue()
        {
                return JNIStateVarInfo.GetDefaultValue(m_objId);
        }

        /**
          * @see IStateVarInfo#getSendEvents
         */

        public boolean getSendEvents()
        {
                return JNIStateVarInfo.GetSendEvents(m_objId);
        }

        /**
          * @see IStateVarInfo#getStateVariableName
         * <p>
         * We will call <code>JNIStateVarInfo.GetStateVariableName</code> to get the
         * state variable name.
         */

        public String getStateVariableName()
        {
                return JNIStateVarInfo.GetStateVariableName(m_objId);
        }

        /**
         * @see IStateVarInfo#getStateVariableValue
         * <p>
         * We will call <code>JNIStateVarInfo.GetStateVariableValue</code> to get the
         * state variable value.
         */

        public String getStateVariableValue()
        {
                return JNIStateVarInfo.GetStateVariableValue(m_objId);
        }

        /**
         * We will call <code>JNIStateVarInfo.SetStateVariableName</code> to set the
         * state variable name.
         */
         public void setStateVariableName(String svName)
        {
                // Writes straight to the native object. The name is not checked for null or
                // duplicates here.
                JNIStateVarInfo.SetStateVariableName(m_objId, svName);
        }

        /**
         * We will call <code>JNIStateVarInfo.SetStateVariableValue</code> to set the
         * state variable value.
         */

        public void setStateVariableValue(String svValue)
        {
                // The value is not checked against the allowed list, range or data type before it
                // is written.
                JNIStateVarInfo.SetStateVariableValue(m_objId, svValue);
        }
}
