/*
 * Provides null-aware equality checks for objects, primitives, primitive and object arrays and
 * collections, plus a generator that prints Java source for an equals method. The array and object
 * versions first require both arguments to be null or both non-null, then compare contents. The
 * generated source calls back into these overloads once for each getter of the target class, and
 * main drives the generator from a class name given on the command line.
 */
package com.ibm.glm.util;

import java.lang.reflect.Method;
import java.util.Collection;

/**
 * Container for as many equals methods as possible.
 */
public class EqualsUtil{
  
  public static final String  COPYRIGHT =
    "\n\n"+
    "Licensed Materials - Property of IBM \n\n"+
    "5724-O05\n\n"+
    "(C) Copyright IBM Corp. 2006  All Rights Reserved. \n\n"+
    "US Government Users Restricted Rights - Use, duplication, or \n"+
    "disclosure restricted by GSA ADP Schedule Contract with \n"+
    "IBM Corp.\n\n";
    
  public static final long serialVersionUID = 1;
    
  public EqualsUtil(){
    super();
  }
  
  /**
   * This version checks the null equivalence, then uses .equals()
   */
  public static boolean equals(Object o1, Object o2){
    // Exclusive-or of the two null tests is true when exactly one side is null, so negating it
    // gives false for that case; for example null versus "a" yields false, while null versus null
    // yields true and skips the equals call.
    boolean equals = !((o1 == null) ^ (o2 == null));
    if(equals && o1 != null){
      equals = o1.equals(o2);
    }
    
    return equals;
  }
  
  /**
   * Compares only whether each side is null, never the values: "a" and "b" count as equal here
   * because neither is null.
   */
  public static boolean nullEquals(Object o1, Object o2){
    boolean equals = !((o1 == null) ^ (o2 == null));
    
    return equals;
  }
  
  public static boolean equals(int int1, int int2){
    return int1 == int2;
  }
  public static boolean equals(long long1, long long2){
    return long1 == long2;
  }
  /**
   * Uses primitive ==, so NaN never equals itself and 0.0 equals -0.0; the float overload and the
   * float and double array loops behave the same way.
   */
  public static boolean equals(double double1, double double2){
    return double1 == double2;
  }
  public static boolean equals(float float1, float float2){
    return float1 == float2;
  }
  public static boolean equals(boolean bool1, boolean bool2){
    return bool1 == bool2;
  }
  
  public static boolean equals(byte[] array1, byte[] array2){
    boolean equals= !(array1 == null ^ array2 == null);
    
    if(equals && array1 != null){
      // Lengths are checked before the loop so array2[i] is always in range; the loop stops at the
      // first differing element.
      equals = array1.length == array2.length;
      if(equals){
        for(int i=0; i<array1.length; i++){
          if(array1[i] != array2[i]){
            equals = false;
            break;
          }
        }
      }
    }
    
    return equals;
  }
  
  public static boolean equals(char[] array1, char[] array2){
    boolean equals= !(array1 == null ^ array2 == null);
    
    if(equals && array1 != null){
      equals = array1.length == array2.length;
      if(equals){
        for(int i=0; i<array1.length; i++){
          if(array1[i] != array2[i]){
            equals = false;
            break;
          }
        }
      }
    }
    
    return equals;
  }
  
  public static boolean equals(int[] array1, int[] array2){
    boolean equals= !(array1 == null ^ array2 == null);
    
    if(equals && array1 != null){
      equals = array1.length == array2.length;
      if(equals){
        for(int i=0; i<array1.length; i++){
          if(array1[i] != array2[i]){
            equals = false;
            break;
          }
        }
      }
    }
    
    return equals;
  }
  
  public static boolean equals(long[] array1, long[] array2){
    boolean equals= !(array1 == null ^ array2 == null);
    
    if(equals && array1 != null){
      equals = array1.length == array2.length;
      if(equals){
        for(int i=0; i<array1.length; i++){
          if(array1[i] != array2[i]){
            equals = false;
            break;
          }
        }
      }
    }
    
    return equals;
  }
  
  public static boolean equals(float[] array1, float[] array2){
    boolean equals= !(array1 == null ^ array2 == null);
    
    if(equals && array1 != null){
      equals = array1.length == array2.length;
      if(equals){
        for(int i=0; i<array1.length; i++){
          if(array1[i] != array2[i]){
            equals = false;
            break;
          }
        }
      }
    }
    
    return equals;
  }
  
  public static boolean equals(double[] array1, double[] array2){
    boolean equals= !(array1 == null ^ array2 == null);
    
    if(equals && array1 != null){
      equals = array1.length == array2.length;
      if(equals){
        for(int i=0; i<array1.length; i++){
          if(array1[i] != array2[i]){
            equals = false;
            break;
          }
        }
      }
    }
    
    return equals;
  }
  
  public static boolean equals(Object[] array1, Object[] array2){
    boolean equals= !(array1 == null ^ array2 == null);
    
    if(equals && array1 != null){
      equals = array1.length == array2.length;
      if(equals){
        for(int i=0; i<array1.length; i++){
          // Each element goes through equals(Object, Object), so nested arrays are compared by
          // reference through Object.equals rather than by content.
          if(!equals(array1[i], array2[i])){
            equals = false;
            break;
          }
        }
      }
    }
    
    return equals;
  }
  
  public static boolean equals(boolean[] array1, boolean[] array2){
    boolean equals= !(array1 == null ^ array2 == null);
    
    if(equals && array1 != null){
      equals = array1.length == array2.length;
      if(equals){
        for(int i=0; i<array1.length; i++){
          if(array1[i] != array2[i]){
            equals = false;
            break;
          }
        }
      }
    }
    
    return equals;
  }
  
  public static boolean equals(Collection coll1, Collection coll2){
    boolean equals = !(coll1 == null ^ coll2 == null);
    if(equals && coll1 != null){
      // Equal sizes plus containsAll ignores order and does not count repeats: [a, a, b] and [a,
      // b, b] compare equal.
      equals = (coll1.size() == coll2.size()) && coll1.containsAll(coll2);
    }
    
    return equals;
  }
  
  public static String createEqualsMethod(String myclass) throws ClassNotFoundException{
    // An unknown class name surfaces as ClassNotFoundException from Class.forName.
    return createEqualsMethod(Class.forName(myclass));
  }
  
  /**
   *  Creates a method to check the equality of a class
   */
  public static String createEqualsMethod(Class myclass){
    String classname = myclass.getName();
    StringBuffer sb = new StringBuffer();
    sb.append("  /**\n");
    sb.append("   * Compares the equality of this object against another object\n");
    sb.append("   * @param o Another object\n");
    sb.append("   * @return Returns true if equal otherwise false\n");
    sb.append("   */\n");
    sb.append("  public boolean equals(Object o){\n");
    sb.append("    //Uncomment if extending from a class that actually implements equals(Object o)\n");
    sb.append("    //boolean equals = super.equals(o);\n");
    sb.append("    boolean equals = true;\n");
    sb.append("    if(equals){\n");
    // Non-instances, including null, make the generated method return false.
    sb.append("      if(!(o instanceof " + classname + ")){\n");
    sb.append("        equals = false;\n");
    sb.append("      }else{\n");
    sb.append("        " + classname + " other = ("+ classname +")o;\n");
    sb.append("        equals =\n");
    
    //All methods declared by the class
    Method[] methods = myclass.getDeclaredMethods();
    // Tracks whether a term has already been written, so " &&" is placed between terms and never
    // before the first one.
    boolean foundPreviousGetter = false;
    for(int i=0; i<methods.length; i++){
      Method method = methods[i];
      String methodName = method.getName();
      // Only declared methods count, so inherited getters are skipped, and any zero-argument name
      // starting with get qualifies regardless of return type or visibility; reflection gives no
      // fixed order, so the order of the terms can vary.
      if(methodName.startsWith("get") && method.getParameterTypes().length == 0){
        if(foundPreviousGetter){
          sb.append(" &&\n");
        }
        // For a class with getA and getB the output reads equals = EqualsUtil.equals(this.getA()
        // ,other.getA() ) && EqualsUtil.equals(this.getB() ,other.getB() ); with the full package
        // prefix on each call.
        sb.append("          com.ibm.glm.util.EqualsUtil.equals(this." + methodName +"() ,other." + methodName +"() )");
        foundPreviousGetter = true;
      }
    }
    // With no getters the expression becomes plain true, which keeps the generated assignment
    // valid Java.
    if(!foundPreviousGetter){
      sb.append("          true");
    }
    sb.append(";\n");
    sb.append("      }\n");
    sb.append("    }\n");
    sb.append("    \n");
    sb.append("    return equals;\n");
    sb.append("  }\n");
    
    return sb.toString();
  }
  
  public static void main(String[] argv){
    // A missing argument prints usage; any failure, such as an unknown class, is printed as a
    // stack trace instead of being thrown.
    if(argv.length < 1){
      System.out.println("Usage: java com.ibm.glm.util.EqualsUtil <classname>");
    }else{
      try{
        System.out.println(createEqualsMethod(argv[0]));
      }catch(Exception e){
        e.printStackTrace();
      }
    }
  }
}
