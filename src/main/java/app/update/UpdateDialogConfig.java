package app.update;

/** Settings for UpdateDialog; the dialog takes its settings through its fields instead. */
public class UpdateDialogConfig {
}
