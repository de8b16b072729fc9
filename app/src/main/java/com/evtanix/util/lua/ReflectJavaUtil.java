/*
 * Lets Lua scripts reach Java through reflection. It turns type-name strings into Class objects,
 * finds instance methods, static methods and constructors by name plus a semicolon-separated type
 * list, converts each argument to its parameter type, and invokes the target. The usual path is:
 * resolve a Method with a getReaMethod or getStaticMethod variant, then pass it to
 * invokeJavaMethod or invokeJavaStaticMethod, which builds arguments through getTmpParamObj and
 * getParamValue before calling Method.invoke. Arguments come either as LuaNewObject values or as
 * text fields split on '#' and '|'. Most failures are printed or logged and come back as null.
 */
package com.evtanix.util.lua;

import android.content.Context;
import android.text.TextUtils;

import com.evtanix.ifind.tool.log.Log;

import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.apache.http.util.EncodingUtils;

/**
 *  lua反射java工具类
 */

public class ReflectJavaUtil {

    private static final String TAG = "ReflectJavaUtil";

    /**
     * Primitive keywords need their own branch because Class.forName cannot load them. Any other
     * name must be fully qualified, for example "java.lang.String", and a name that cannot be
     * loaded prints the stack trace and returns null.
     */
    public static Class getJavaType(String type){
        if("int".equals(type)){
            return int.class;
        }else if("short".equals(type)){
            return short.class;
        }else if("long".equals(type)){
            return long.class;
        }else if("byte".equals(type)){
            return byte.class;
        }else if("float".equals(type)){
            return float.class;
        }else if("double".equals(type)){
            return double.class;
        }else if("char".equals(type)){
            return  char.class;
        } else if("boolean".equals(type)){
            return boolean.class;
        }
        Class classz = null;
        try {
            classz = Class.forName(type);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return classz;
    }

    /**
     * Returns the whole asset file as UTF-8 text, or null when the context is null or opening or
     * reading throws.
     */
    public static String getLuaString(Context activity, String fileName){
        if(activity == null){
            return null;
        }
        InputStream  in = null;
        try {
            in  = activity.getResources().getAssets().open(fileName);
            // The buffer size comes from available(), and a single read fills it before decoding.
            int length = in.available();
            byte[] buffer = new byte[length];
            in.read(buffer);
            String result = EncodingUtils.getString(buffer, "UTF-8");
            in.close();
            return result;
        }catch (Exception e){
            e.printStackTrace();
        }
        return  null;
    }


    /**
     * 获取参数
     */
    public static JavaTypeTemp getParamValue(LuaNewObject paramValue, Class paramJavaType){
        // Builds a JavaTypeTemp holding the LuaNewObject's value in the form the parameter type
        // needs, so Method.invoke can unbox it into primitive parameters.
        JavaTypeTemp retParam = null;
        // Integers are read as a double and cast, which truncates toward zero: 3.9 becomes 3 and
        // -2.7 becomes -2.
        if (paramJavaType.equals(int.class)||paramJavaType.equals(Integer.class)){
            retParam = new JavaTypeTemp<Integer>();
            retParam.setValue((int)paramValue.getDouble());
        }else if (paramJavaType.equals(short.class)||paramJavaType.equals(Short.class)){
            retParam = new JavaTypeTemp<Short>();
            retParam.setValue(paramValue.getShort());
        }else if (paramJavaType.equals(long.class)||paramJavaType.equals(Long.class)){
            retParam = new JavaTypeTemp<Long>();
            retParam.setValue(paramValue.getLong());
        }else if (paramJavaType.equals(byte.class)||paramJavaType.equals(Byte.class)){
            retParam = new JavaTypeTemp<Byte>();
            retParam.setValue(paramValue.getByte());
        }else if (paramJavaType.equals(float.class)||paramJavaType.equals(Float.class)){
            retParam = new JavaTypeTemp<Float>();
            retParam.setValue(paramValue.getFloat());
        }else if (paramJavaType.equals(double.class)||paramJavaType.equals(Double.class)){
            retParam = new JavaTypeTemp<Double>();
            retParam.setValue(paramValue.getDouble());
        }else if (paramJavaType.equals(char.class)||paramJavaType.equals(Character.class)){
            retParam = new JavaTypeTemp<Character>();
            retParam.setValue(paramValue.getChar());
        }else if (paramJavaType.equals(boolean.class)||paramJavaType.equals(Boolean.class)){
            retParam = new JavaTypeTemp<Boolean>();
            retParam.setValue(paramValue.getBoolean());
        }else if (paramJavaType.equals(String.class)){
            retParam = new JavaTypeTemp<String>();
            retParam.setValue(paramValue.getString());
        }else if (paramJavaType.equals(CharSequence.class)){
            retParam = new JavaTypeTemp<CharSequence>();
            retParam.setValue(paramValue.getString());
        }else if (paramJavaType.equals(Object.class)){
            //优先取字符串，否则取数值
            String luaString = paramValue.getString();
            // A non-empty string takes priority. Otherwise any number except -1 becomes an Integer
            // after truncation, so 5.8 is passed as 5. When the number is -1, the possibly empty
            // or null string is passed instead.
            if (!TextUtils.isEmpty(luaString)){
                retParam = new JavaTypeTemp<String>();
                retParam.setValue(luaString);
            }
            else if (paramValue.getDouble() != -1)
            {
                int value = (int) paramValue.getDouble();
                retParam = new JavaTypeTemp<Integer>();
                retParam.setValue(value);
            }else {
                retParam = new JavaTypeTemp<String>();
                retParam.setValue(paramValue.getString());
            }
        }
        else {
            // Any parameter type not listed above, such as an application class, receives the Lua
            // string value.
            retParam = new JavaTypeTemp<String>();
            retParam.setValue(paramValue.getString());
        }

        return retParam;
    }



    /**
     * 获取java的方法
     * @param javaClass java obj
     * @param methodName java method name
     * @param  strParamType param
     * @return
     */
    public static Method getReaMethod(Object javaClass, String methodName, String strParamType){

        // An empty type string looks up a public no-argument method, inherited ones included. The
        // literal "DEFALUT" asks for a lookup by unique name. Any other value is read as a
        // ';'-separated list of parameter type names.
        try {
            Method ret = null;
            if (TextUtils.isEmpty(strParamType)){
                ret = javaClass.getClass().getMethod(methodName);
                return ret;
            }else if(!TextUtils.isEmpty(strParamType)){
                // Without type information an overload cannot be picked. The method is therefore
                // returned only when exactly one public method has that name: a class with f(int)
                // and f(String) gives sum 2, and the result is null.
                if (strParamType.equals("DEFALUT")){
                    int sum = 0;
                    //找到在Class类里方法名 为  methodName 的方法个数
                    Method[] methods = javaClass.getClass().getMethods();
                    for (Method m : methods) {
                        if (m.getName().equals(methodName)) {
                            ret = m;
                            sum++;
                        }
                    }
                    //只有一个方法名为methodName之时，才返回 ，否则日志打印，返回为null
                    if (ret != null && sum == 1) {
                        return ret;
                    } else {
                        Log.d(TAG,"cannot find method by method name " + methodName + ", or this method is overload");
                        return null;
                    }
                }
                // "int;java.lang.String" becomes [int.class, String.class]. Java's split drops
                // trailing empty fields, so "int;" yields a single entry. An empty middle field or
                // an unknown name leaves a null slot in the array.
                String classArray[] = strParamType.split(";");
                Class[] paramTypes = new Class[classArray.length];
                int index = 0;
                for (String tempType : classArray){

                    if (!TextUtils.isEmpty(tempType)){
                        Class type = getJavaType(tempType);
                        if (type != null){
                            paramTypes[index] = type;
                        }
                    }
                    index++;
                }
                // getMethod needs the declared types to match exactly, so "java.lang.Integer" does
                // not find a method declared with int.
                ret = javaClass.getClass().getMethod(methodName,paramTypes);
                return ret;
            }
        } catch (NoSuchMethodException e) {
            // The runtime class name is logged, because lookup uses the object's own class rather
            // than its declared type.
            Log.d(TAG,"Object class is " + javaClass.getClass().getName());
            e.printStackTrace();
        }catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 获取java方法
     * @param params 参数
     * @return
     */
    public static Method getReaMethodReport(Object javaClass, String methodName,Object ... params){
        // Parameter types come from the runtime classes of the leading non-null arguments;
        // counting stops at the first null. For ("a", 5, null, x), paramNumber is 2 and the types
        // are [String, Integer].
        Class[] paramTypes = null;
        int paramNumber = 0;
        for (Object tempType : params){
            if (tempType == null)
            {
                break;
            }
            paramNumber++;
        }
        paramTypes = new Class[paramNumber];
        int index = 0;
        // This loop fills only the first paramNumber slots and then breaks, so arguments after the
        // first null are never read.
        for (Object tempType : params){
            if (paramNumber == 0)
            {
                break;
            }
            paramTypes[index] = tempType.getClass();
            if (++index == paramNumber)
            {
                break;
            }
        }
        // Runtime classes are always boxed types such as Integer, so a method declared with int
        // misses here and falls through to the name-only search below.
        try {
            Method ret = javaClass.getClass().getMethod(methodName,paramTypes);
            return ret;
        }catch (NoSuchMethodException e)
        {
            android.util.Log.w(TAG,"find byclass failed,find method again");
        }

        // The fallback returns a method only when its name is unique among the public methods, the
        // same rule the "DEFALUT" lookup uses.
        int sum = 0;
        //找到在Class类里方法名 为  methodName 的方法个数
        Method ret = null;
        Method[] methods = javaClass.getClass().getMethods();
        for(Method m : methods){
            if(m.getName().equals(methodName)){
                ret = m;
                sum++;
            }
        }
        //只有一个方法名为methodName之时，才返回 ，否则日志打印，返回为null
        if(ret != null && sum == 1){
            android.util.Log.w(TAG,"find method again success");
            return ret;
        }
        else{
            android.util.Log.e(TAG,"cannot find method by method name " + methodName + ", or this method is overload");
            return null;
        }
    }

    /**
     * 获取java方法
     * @param classz 类名
     * @param methodName 方法名
     * @return
     */
    public static Method getStaticMethod(String classz,String methodName,String strParamType){
        // Works like getReaMethod, except the class is loaded from its name. Every exception
        // prints and leaves ret null, because the getMethod calls that throw never assign it.
        Class<?> clazz = null;
        Method ret = null;
        try {
            clazz = Class.forName(classz);//得到指定类名 的类模板

            if (!TextUtils.isEmpty(strParamType)){
                if(strParamType.equals("DEFALUT")){
                    int sum = 0;
                    //找到在Class类里方法名 为  methodName 的方法个数
                    Method[] methods = clazz.getMethods();
                    for(Method m : methods){
                        if(m.getName().equals(methodName)){
                            ret = m;
                            sum++;
                        }
                    }
                    //只有一个方法名为methodName之时，才返回 ，否则日志打印，返回为null
                    if(ret != null && sum == 1){
                        return ret;
                    }
                    else{
                        Log.d(TAG,"Cannot find method by method name " + methodName + ", or this method is overload");
                        return null;
                    }
                }

                String classArray[] = strParamType.split(";");
                Class[] paramTypes = new Class[classArray.length];
                int index = 0;
                for (String tempType : classArray){
                    if (!TextUtils.isEmpty(tempType)){
                        Class type = getJavaType(tempType);
                        if (type != null){
                            paramTypes[index] = type;
                        }
                    }
                    index++;
                }
                ret = clazz.getMethod(methodName, paramTypes);


            }else {
                ret = clazz.getMethod(methodName);
            }

        }catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * lua 调用java方法
     * @param classz java object
     * @return
     */
    public static Object invokeJava(Object classz,String methdName,Class[] paramTypes,Object[] params){
        // getDeclaredMethod sees only methods declared on the object's own runtime class, not
        // inherited ones. Every exception is swallowed, so null stands both for a failure and for
        // a void or null result.
        if (classz == null){
            return null;
        }
        try {
            Method method = classz.getClass().getDeclaredMethod(methdName, paramTypes);
            if (method != null){
                Object invokeRet = method.invoke(classz, params);
                return invokeRet;
            }
        }catch (Exception e){

        }
        return null;
    }


    /**
     * Only LuaNewObject values are converted to the parameter type. Plain Java objects and null
     * pass through unchanged.
     */
    private static Object getTmpParamObj(Object paramObj, Class paramType){
        if (paramObj instanceof LuaNewObject){
            return getParamValue((LuaNewObject)paramObj, paramType).getValue();
        }
        return paramObj;
    }

    /**
     * Argument i of the reflected method takes param(i+1), so only the first nine parameters are
     * filled and any later slots stay null.
     */
    public static Object invokeJavaMethod(Object javaClass, Method method,Object param1,Object param2,Object param3,Object param4,Object param5,Object param6,Object param7,Object param8, Object param9){
        if (method == null){
            return null;
        }
        Object ret = null;
        try {
            // A method with no parameters is invoked with none, and everything passed in is
            // ignored.
            if (method.getParameterTypes().length == 0){
                ret = method.invoke(javaClass);

            }else if (method.getParameterTypes().length > 0){
                Class[] paramTypes = method.getParameterTypes();
                JavaTypeTemp[] paramsTempObj = new JavaTypeTemp[paramTypes.length];
                Object[] paramObjs = new Object[paramTypes.length] ;
                //循环 取值
                for (int i = 0; i < paramTypes.length; i ++){
                    //判断是lua还是java值
                    if (i == 0){
                        paramObjs[i] = getTmpParamObj(param1, paramTypes[i]);
                    }
                    if (i == 1){
                        paramObjs[i] = getTmpParamObj(param2, paramTypes[i]);
                    }
                    if (i == 2){
                        paramObjs[i] = getTmpParamObj(param3, paramTypes[i]);
                    }
                    if (i == 3){
                        paramObjs[i] = getTmpParamObj(param4, paramTypes[i]);
                    }
                    if (i == 4){
                        paramObjs[i] = getTmpParamObj(param5, paramTypes[i]);
                    }
                    if (i == 5){
                        paramObjs[i] = getTmpParamObj(param6, paramTypes[i]);
                    }
                    if (i == 6){
                        paramObjs[i] = getTmpParamObj(param7, paramTypes[i]);
                    }
                    if (i == 7){
                        paramObjs[i] = getTmpParamObj(param8, paramTypes[i]);
                    }
                    if (i == 8){
                        paramObjs[i] = getTmpParamObj(param9, paramTypes[i]);
                    }
                }

                // For a static method Method.invoke ignores the receiver, so javaClass may be null
                // there. Conversion mismatches surface as IllegalArgumentException, which this
                // method does not catch.
                ret = method.invoke(javaClass,paramObjs);
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            // Logs the receiver and method name before printing the wrapped exception the target
            // threw.
            Log.d(TAG,"invoke obj=" +javaClass.toString() + " method = " + method.getName());
            e.printStackTrace();
        }
        return ret;
    }


    /**
     * 调用java的静态方法
     */
    public static Object invokeJavaStaticMethod(Method method,Object param1,Object param2,Object param3,Object param4,Object param5,Object param6,Object param7,Object param8){
        // Same positional mapping as invokeJavaMethod but with eight slots and a null receiver.
        // The method must therefore be static, or invoke throws.
        if (method == null){
            return null;
        }
        Object ret = null;
        try {
            if (method.getParameterTypes().length == 0){
                ret = method.invoke(null);

            }else if (method.getParameterTypes().length > 0){
                Class[] paramTypes = method.getParameterTypes();
                JavaTypeTemp[] paramsTempObj = new JavaTypeTemp[paramTypes.length];
                Object[] paramObjs = new Object[paramTypes.length] ;
                //循环 取值
                for (int i = 0; i < paramTypes.length; i ++){
                    //判断是lua还是java值
                    if (i == 0){
                        paramObjs[i] = getTmpParamObj(param1, paramTypes[i]);
                    }
                    if (i == 1){
                        paramObjs[i] = getTmpParamObj(param2, paramTypes[i]);
                    }
                    if (i == 2){
                        paramObjs[i] = getTmpParamObj(param3, paramTypes[i]);
                    }
                    if (i == 3){
                        paramObjs[i] = getTmpParamObj(param4, paramTypes[i]);
                    }
                    if (i == 4){
                        paramObjs[i] = getTmpParamObj(param5, paramTypes[i]);
                    }
                    if (i == 5){
                        paramObjs[i] = getTmpParamObj(param6, paramTypes[i]);
                    }
                    if (i == 6){
                        paramObjs[i] = getTmpParamObj(param7, paramTypes[i]);
                    }
                    if (i == 7){
                        paramObjs[i] = getTmpParamObj(param8, paramTypes[i]);
                    }
                }

                ret = method.invoke(null,paramObjs);
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * strParam is split on '#', and the fourth field holds the '|'-separated argument text. For
     * "java.lang.Math#max#int;int#3|7" the fields are "3" and "7", each parsed to Integer, and
     * Math.max returns 7.
     */
    public static Object invokeJavaStaticMethod(Method method,  String strParam){
        if (method == null){
            return null;
        }
        Object ret = null;
        String param1[] = strParam.split("#");
        try {
            // Fewer than four fields, or an empty fourth field, means the method is called with no
            // arguments.
            if (param1.length <= 3 || TextUtils.isEmpty(param1[3]) )
            {
                ret = method.invoke(null);
            }
            else if (param1.length > 3 && !TextUtils.isEmpty(param1[3])){
                // The regex escape matches a literal '|', which would otherwise mean alternation.
                // The -1 limit keeps trailing empty fields, so "a|" yields ["a", ""] and an empty
                // string can reach the last parameter.
                String[] param1List = param1[3].split("\\u007C", -1);
                Class[] paramTypes = method.getParameterTypes();
                JavaTypeTemp[] paramsTempObj = new JavaTypeTemp[paramTypes.length];
                Object[] paramObjs = new Object[paramTypes.length] ;
                //循环 取值
                for (int i = 0; i < paramTypes.length; i ++){
                    paramsTempObj[i] = getParamValue(param1List[i], paramTypes[i]);
                    paramObjs[i] = paramsTempObj[i].getValue();
                }

                ret = method.invoke(null,paramObjs);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     *  创建实例对象
     * @param strConstructType 构造函数的类型
     * @return
     */
    public static Object newJavaObjInstance(String className,String strConstructType,Object param1,Object param2,Object param3,Object param4,Object param5,Object param6,Object param7,Object param8){
        // An empty constructor type string uses the no-argument constructor. Otherwise the types
        // are parsed as in getReaMethod, a public constructor is matched, and up to eight
        // arguments are converted. Any exception results in null.
        Object instance = null;
        try {
            if (TextUtils.isEmpty(strConstructType))
            {
                instance = Class.forName(className).newInstance();
                return instance;
            }
            //构造函数为非 空时

            String paramCstrtr[] = strConstructType.split(";");
            Class[] paramTypes = new Class[paramCstrtr.length];
             int index = 0;
            for (String tempType : paramCstrtr){

                if (!TextUtils.isEmpty(tempType)){
                    Class type = getJavaType(tempType);
                    if (type != null){
                        paramTypes[index] = type;
                    }
                }
                index++;
            }

            // getConstructor finds only public constructors whose declared types match exactly, so
            // the type list must name int rather than java.lang.Integer where the constructor
            // takes a primitive.
            Constructor<?> constructor = Class.forName(className).getConstructor(paramTypes);

            Class[] types = constructor.getParameterTypes();
            Object[] paramObjs = new Object[types.length];
            //循环 取值
            for (int i = 0; i < types.length; i ++){
                //判断是lua还是java值
                if (i == 0){
                    paramObjs[i] = getTmpParamObj(param1, types[i]);
                }
                if (i == 1){
                    paramObjs[i] = getTmpParamObj(param2, types[i]);
                }
                if (i == 2){
                    paramObjs[i] = getTmpParamObj(param3, types[i]);
                }
                if (i == 3){
                    paramObjs[i] = getTmpParamObj(param4, types[i]);
                }
                if (i == 4){
                    paramObjs[i] = getTmpParamObj(param5, types[i]);
                }
                if (i == 5){
                    paramObjs[i] = getTmpParamObj(param6, types[i]);
                }
                if (i == 6){
                    paramObjs[i] = getTmpParamObj(param7, types[i]);
                }
                if (i == 7){
                    paramObjs[i] = getTmpParamObj(param8, types[i]);
                }
            }
            // Any parameter beyond the eighth stays null.
            instance = constructor.newInstance(paramObjs);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return instance;
    }



    /**
     *  创建对象
     * @return
     */
    public static Object newJavaObject(String className,Class[] paramTypes,Object[] params){

        // Needs the exact parameter type array, and the arguments must already be Java values. No
        // Lua conversion is done here.
        try {
            return Class.forName(className).getConstructor(paramTypes).newInstance(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return  null;
    }






    /**
     * 获取java方法
     * @param strParam 类名 # 方法名 # 参数类型1;参数类型2;...
     * @return
     */
    public static Method getStaticMethod(String strParam){
        // The expected format is "class#method#types": "java.lang.Math#abs#int" resolves
        // Math.abs(int). With fewer than two fields the error is logged and null returned. A
        // missing or empty third field selects the no-argument overload.
        if (TextUtils.isEmpty(strParam)){
            return null;
        }
        String[] param = strParam.split("#");
        if (param.length < 2){
            Log.d("getStaticMethod","param format error");
            return null;
        }
        String classz = param[0];
        String methodName = param[1];
        Class<?> clazz = null;
        Method ret = null;
        try {
            clazz = Class.forName(classz);//得到指定类名 的类模板
            if (param.length < 3 || TextUtils.isEmpty(param[2]) ){
                ret = clazz.getMethod(methodName);
            }else if (!TextUtils.isEmpty(param[2])){
                String[] param1List = param[2].split(";");

                Class[] paramTypes = new Class[param1List.length];
                int index = 0;
                for (String tempType : param1List){

                    if (!TextUtils.isEmpty(tempType)){
                        Class type = getJavaType(tempType);
                        if (type != null){
                            paramTypes[index] = type;
                        }
                    }
                    index++;
                }
                // When the class or method is not found, the exception is printed and ret stays
                // null.
                ret = clazz.getMethod(methodName, paramTypes);


            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 获取java的方法
     * @param javaClass  java对象
     * @param strParam 方法名 # 参数类型1;参数类型2;...
     * @return
     */
    public static Method getReaMethod(Object javaClass, String strParam){

        // The expected format is "method#types": "substring#int;int" on a String object resolves
        // String.substring(int, int). The split runs outside the try, so a null strParam throws to
        // the caller.
        String param[] = strParam.split("#");
        try {
            Method ret = null;
            // With only a method name, or an empty type field, the public no-argument method is
            // looked up.
            if (param.length <=1 || TextUtils.isEmpty(param[1])){
                ret = javaClass.getClass().getMethod(param[0]);
                return ret;
            }else if (!TextUtils.isEmpty(param[1])){
                String[] param1List = param[1].split(";");

                Class[] paramTypes = new Class[param1List.length];
                int index = 0;
                for (String tempType : param1List){

                    if (!TextUtils.isEmpty(tempType)){
                        Class type = getJavaType(tempType);
                        if (type != null){
                            paramTypes[index] = type;
                        }
                    }
                    index++;
                }
                ret = javaClass.getClass().getMethod(param[0],paramTypes);
                return ret;
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }



    /**
     * @param strParam iclass #method #param[0] | param[1] | param[2] | param[3] | param[4] | param[5] | param[6] | param[7] | param[8] | param[9]
     * @return
     */
    public static Object invokeJavaMethod(Object javaClass, Method method, String strParam){
        // Argument text is read from the third '#' field, so "obj#substring#1|3" on the string
        // "hello" returns "el". Only IllegalAccessException and InvocationTargetException are
        // caught. Parse errors or too few values propagate to the caller.
        if (method == null){
            return null;
        }
        Object ret = null;
        String param[] = strParam.split("#");
        try {
            // With fewer than three fields, or an empty third field, the method is invoked without
            // arguments.
            if (param.length <= 2 || TextUtils.isEmpty(param[2]) ){

                ret = method.invoke(javaClass);
            }else if (!TextUtils.isEmpty(param[2])){
                String[] param1List = param[2].split("\\u007C", -1);
                Class[] paramTypes = method.getParameterTypes();
                JavaTypeTemp[] paramsTempObj = new JavaTypeTemp[paramTypes.length];
                Object[] paramObjs = new Object[paramTypes.length] ;
                //循环 取值
                for (int i = 0; i < paramTypes.length; i ++){
                    paramsTempObj[i] = getParamValue(param1List[i], paramTypes[i]);
                    paramObjs[i] = paramsTempObj[i].getValue();
                }

                ret = method.invoke(javaClass,paramObjs);
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 实例化对象参数
     */
    public static JavaTypeTemp getParamValue(String paramValue, Class paramJavaType){
        // Each text value is converted with the standard parse methods. "3.5" for an int throws
        // NumberFormatException, and an empty string for a char throws from charAt(0). Boolean is
        // true only for "true" in any case, and unlisted types receive the raw string.
        JavaTypeTemp retParam = null;
        if (paramJavaType.equals(int.class)||paramJavaType.equals(Integer.class)){
            retParam = new JavaTypeTemp<Integer>();
            retParam.setValue(Integer.parseInt(paramValue));
        }else if (paramJavaType.equals(short.class)||paramJavaType.equals(Short.class)){
            retParam = new JavaTypeTemp<Short>();
            retParam.setValue(Short.parseShort(paramValue));
        }else if (paramJavaType.equals(long.class)||paramJavaType.equals(Long.class)){
            retParam = new JavaTypeTemp<Long>();
            retParam.setValue(Long.parseLong(paramValue));
        }else if (paramJavaType.equals(byte.class)||paramJavaType.equals(Byte.class)){
            retParam = new JavaTypeTemp<Byte>();
            retParam.setValue(Byte.parseByte(paramValue));
        }else if (paramJavaType.equals(float.class)||paramJavaType.equals(Float.class)){
            retParam = new JavaTypeTemp<Float>();
            retParam.setValue(Float.parseFloat(paramValue));
        }else if (paramJavaType.equals(double.class)||paramJavaType.equals(Double.class)){
            retParam = new JavaTypeTemp<Double>();
            retParam.setValue(Double.parseDouble(paramValue));
        }else if (paramJavaType.equals(char.class)||paramJavaType.equals(Character.class)){
            retParam = new JavaTypeTemp<Character>();
            // Only the first character is used, so "abc" gives 'a'.
            retParam.setValue(paramValue.charAt(0));
        }else if (paramJavaType.equals(boolean.class)||paramJavaType.equals(Boolean.class)){
            retParam = new JavaTypeTemp<Boolean>();
            retParam.setValue(Boolean.parseBoolean(paramValue));
        }else if (paramJavaType.equals(String.class)){
            retParam = new JavaTypeTemp<String>();
            retParam.setValue(paramValue);
        }else if (paramJavaType.equals(CharSequence.class)){
            retParam = new JavaTypeTemp<CharSequence>();
            retParam.setValue(paramValue);
        }
        else {
            retParam = new JavaTypeTemp<String>();
            retParam.setValue(paramValue);
        }


        return retParam;
    }
}
