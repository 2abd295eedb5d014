package com.zenmetro.elementaltrees.library;

import java.util.concurrent.ThreadLocalRandom;

public class NumberUtil {

    /**
     * Integer.MIN_VALUE marks text that is not a whole number.
     */
    public static int valueOf(String text){
        // Null text also lands in the catch, since parseInt throws NumberFormatException for null.
        try{
            return Integer.parseInt(text);
        }catch(NumberFormatException e){
            return Integer.MIN_VALUE;
        }
    }

    /**
     * Both ends are included.
     */
    public static int getRandomInt(int min, int max){
        // The bound of nextInt is exclusive, so max + 1 keeps max reachable: (1, 3) gives 1, 2 or
        // 3. When min is greater than max, nextInt throws IllegalArgumentException.
        return ThreadLocalRandom.current().nextInt(min, max + 1);
    }
}
