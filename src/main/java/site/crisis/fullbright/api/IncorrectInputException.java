/*
 * Checked exception with no message, thrown when a toggle argument is neither "enable" nor
 * "disable".
 */
package site.crisis.fullbright.api;

public class IncorrectInputException extends Exception {
}
