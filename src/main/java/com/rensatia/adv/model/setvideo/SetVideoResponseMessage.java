package com.rensatia.adv.model.setvideo;

/**
 * The "message" object of setting the intro video; the app reads none of its keys.
 */
public class SetVideoResponseMessage
{
}
