package Static;

/**
 * 用户功能（主菜单显示的功能）。类名是缓存用户功能列表（GetUserFunctions 的返回，
 * 形如 {"Items":[{"FunctionID":10,...}]}）的 SharedPreferences（User_Info）键。
 */
public class FunctionUtil {
}
