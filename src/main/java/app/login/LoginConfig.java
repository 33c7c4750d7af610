/*
 * Empty configuration type; OneKeyLogin's constructor accepts one but does not read it.
 */
package app.login;

public class LoginConfig {
}
