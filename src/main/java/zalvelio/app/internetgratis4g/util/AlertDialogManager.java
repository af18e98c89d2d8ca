package zalvelio.app.internetgratis4g.util;

public class AlertDialogManager {
}
