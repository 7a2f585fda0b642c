package lorranor.recoversdcarddata.moreapps;

/**
 * One entry of Apis.apps_list. Nothing reads an entry's fields yet, so it holds none.
 */
public class MoreHolder {
}
