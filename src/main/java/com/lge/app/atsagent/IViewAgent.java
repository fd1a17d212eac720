package com.lge.app.atsagent;

/**
 * The view agent that AtsViewAgent.createViewAgent loads from the test package: an instance is
 * built with (View, String). No method of it is called in this tree.
 */
public interface IViewAgent {
}
