/*
 * Enumerates four option letters, A through D, with ordinals zero to three.
 */
package pl.cyrera.peopleimg.model;

public enum CorrectAnswer {

    A,
    B,
    C,
    D

}
