/*
 * Turns a raw CTP frame into a StuffPushStruct: CTPMessage.decode splits the frame, then for
 * command 41 each parameter with code 0x07 has its value parsed as a SANMessage. The command and
 * version are copied to the result for every command.
 */
package com.evtanix.middleware.data.push;

import java.util.Vector;

public final class PushDataProcessor {

    private PushDataProcessor() {
    	
    }
	
    public static StuffPushStruct parse(byte[] buffer, int offset, int length) {
    	CTPMessage message = CTPMessage.decode(buffer, offset, length);
    	// A frame that fails to decode gives null, not an empty result.
    	if (message == null)
    		return null;
    	
    	StuffPushStruct result = new StuffPushStruct();
    	
        int command = message.getCommand();
        int version = message.getVersion();

        switch (command) {
        case 41:
        	// 从 code 为 7 的参数中解析 SAN 消息
            int count = message.getParamCount();
            // With no parameters sanList stays null, as it does for commands other than 41.
            if (count == 0)
            	break;

            Vector<SANMessage> sanVector = new Vector<SANMessage>(count);
            for (int index = 0; index < count; ++index) {
            	CTPParam param = message.getParam(index);
                if (param.getCode() != 0x07)
                	continue;

                byte[] data = param.getValue();
                if (data == null)
                	continue;
                
                SANMessage sanMessage = SANMessage.parse(data, 0, data.length);
                // Values that do not parse as a SANMessage are skipped, so the list can be shorter
                // than count or empty.
                if (sanMessage != null) {
                	sanVector.addElement(sanMessage);
                }
            }
            result.setSanList(sanVector);
        	break;
        }
        
        result.setState(command);
        result.setVersion(version);
        
        return result;
    }

}
